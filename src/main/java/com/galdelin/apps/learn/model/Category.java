/*
 * A plain holder for a category row. Its setters are filled from the database, and getEdition
 * derives the edition from the status column.
 */
package com.galdelin.apps.learn.model;

/**
 * One category row. Status "1" marks a category of the lite edition.
 */
public class Category {
    private String id;
    private String english;
    private String thumbnail;
    private String status;
    private String tips;
    private String weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    /**
     * The name of the thumbnail's drawable.
     */
    public String getImage() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getEdition() {
        // Comparing "1".equals(status) treats a null status as PRO, as it does every value other
        // than "1".
        return "1".equals(status) ? Edition.LITE.toString() : Edition.PRO.toString();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
