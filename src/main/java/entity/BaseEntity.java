package entity;

/**
 * Common base of the app's config entities (app.config.ConfigItem, ConfigList).
 */
public class BaseEntity {
}
