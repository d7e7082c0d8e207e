/*
 * A plain holder for a phrase row with separate male and female text columns. The unprefixed
 * getters return the female columns, and the getMale getters return the male ones. Callers pick
 * between them by voice type.
 */
package com.galdelin.apps.learn.model;

/**
 * One phrase row. The default (female) voice reads the *_female columns, the male voice the
 * *_male ones.
 */
public class Phrase {
    private int id;
    private int categoryId;
    private String english;
    private String tipsMale;
    private String tipsFemale;
    private String transPMale;
    private String transPFemale;
    private String transNMale;
    private String transNFemale;
    private int favorite;
    private String voice;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    /**
     * The English text, as it is logged.
     */
    public String getText() {
        return english;
    }

    public void setTipsMale(String tipsMale) {
        this.tipsMale = tipsMale;
    }

    public void setTipsFemale(String tipsFemale) {
        this.tipsFemale = tipsFemale;
    }

    public void setTransPMale(String transPMale) {
        this.transPMale = transPMale;
    }

    public void setTransPFemale(String transPFemale) {
        this.transPFemale = transPFemale;
    }

    public void setTransNMale(String transNMale) {
        this.transNMale = transNMale;
    }

    public void setTransNFemale(String transNFemale) {
        this.transNFemale = transNFemale;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * The audio name, from the voice column.
     */
    public String getAudioName() {
        // Tests play audio names such as "hello" with a gender suffix, so this value is the base
        // name the player builds on.
        return voice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the female native text; getMaleNative gives the male one.
     */
    public String getNative() {
        return transNFemale;
    }

    public String getPhonetic() {
        return transPFemale;
    }

    public String getTips() {
        return tipsFemale;
    }

    public String getMaleNative() {
        return transNMale;
    }

    public String getMalePhonetic() {
        return transPMale;
    }

    public String getMaleTips() {
        return tipsMale;
    }
}
