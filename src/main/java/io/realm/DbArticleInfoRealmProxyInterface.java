/*
 * Declares a realmGet$ and realmSet$ accessor pair for each stored field of an article-info
 * record. Realm proxy classes implement these methods so that field access is routed through the
 * database. The field set matches the collected-article interface, except that show_id is an int
 * here rather than a String.
 */
package io.realm;

public interface DbArticleInfoRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$user_id();
    public void realmSet$user_id(int value);
    public int realmGet$praise_quantity();
    public void realmSet$praise_quantity(int value);
    public int realmGet$read_quantity();
    public void realmSet$read_quantity(int value);
    public int realmGet$comment_quantity();
    public void realmSet$comment_quantity(int value);
    /**
     * show_id is an int in this record type.
     */
    public int realmGet$show_id();
    public void realmSet$show_id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$abstractX();
    public void realmSet$abstractX(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public String realmGet$audio();
    public void realmSet$audio(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    /**
     * sort and type_id are stored as ints alongside the counters.
     */
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public int realmGet$type_id();
    public void realmSet$type_id(int value);
}
