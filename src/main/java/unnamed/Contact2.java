/*
 * Holds one user built by ContactRecord.parse: the id, name, pinyin detail, avatar and index
 * letter. Several members are aliases over the same fields. getUid and getUserId return id,
 * getHeadUrl returns the avatar, the display-name pair uses name, and the sort-key pair uses
 * catalog. Setting a value through either name therefore changes both.
 */
package unnamed;

/**
 * A user as a contact, fan or followed user. The contact list shows name, avatar and catalog
 * under the names displayName, headUrl and sortKey.
 */
public final class Contact2 {

    /**
     * Package-private and without a setter; ContactRecord.parse assigns it from "uid".
     */
    int id;

    private String name;

    private String detail;

    private String avatar;

    private String catalog;

    public final int getId() {
        return id;
    }

    public final int getUid() {
        return getId();
    }

    public final int getUserId() {
        return getId();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The name spelled out (pinyin), which the contact search also matches.
     */
    public final String getDetail() {
        return detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getHeadUrl() {
        return getAvatar();
    }

    /**
     * The index letter the contact list groups by.
     */
    public final String getCatalog() {
        return catalog;
    }

    public final void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public final String getDisplayName() {
        return getName();
    }

    public final void setDisplayName(String displayName) {
        setName(displayName);
    }

    public final String getSortKey() {
        return getCatalog();
    }

    public final void setSortKey(String sortKey) {
        setCatalog(sortKey);
    }
}
