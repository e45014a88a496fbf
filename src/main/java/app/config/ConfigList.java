/*
 * Wraps a public, mutable list of ConfigItem; null until something assigns it.
 */
package app.config;

import java.util.List;

import entity.BaseEntity;

public final class ConfigList extends BaseEntity {

    public List<ConfigItem> items;

}
