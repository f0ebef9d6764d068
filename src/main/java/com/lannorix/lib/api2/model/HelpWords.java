/*
 * A serializable pair of an image URL and a text, with value equality over both fields.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

public class HelpWords implements Serializable {
    private String imageUrl;
    private String words;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return "HelpWords{" +
                "imageUrl='" + imageUrl + '\'' +
                ", words='" + words + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain HelpWords.
        if (o == null || getClass() != o.getClass()) return false;

        HelpWords helpWords = (HelpWords) o;

        // Two null fields count as equal, and hashCode uses 0 for null, so equal objects hash the
        // same.
        if (imageUrl != null ? !imageUrl.equals(helpWords.imageUrl) : helpWords.imageUrl != null) return false;
        return !(words != null ? !words.equals(helpWords.words) : helpWords.words != null);

    }

    @Override
    public int hashCode() {
        // e.g. both fields null gives a hash of 0.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (words != null ? words.hashCode() : 0);
        return result;
    }
}
