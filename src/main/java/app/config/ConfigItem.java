/*
 * Declares no members, so everything it has comes from BaseEntity.
 */
package app.config;

import entity.BaseEntity;

public final class ConfigItem extends BaseEntity {

}
