/*
 * Refers to a picture either by file path or by an int resource id, depending on which constructor
 * is used; Serializable lets instances be passed in serialized form.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;

public class RemarkPic implements Serializable {
    /**url*/
    private String filePath;
    /**资源id*/
    private int resouseId;
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    /**
     * Leaves resouseId at 0.
     */
    public RemarkPic(String filePath) {
        this.filePath = filePath;
    }
    /**
     * Leaves filePath null, so callers tell the two kinds apart by checking it.
     */
    public RemarkPic(int resouseId) {
        this.resouseId = resouseId;
    }
    public String getFilePath() {
        return filePath;
    }

    public int getResouseId() {
        return resouseId;
    }

    public void setResouseId(int resouseId) {
        this.resouseId = resouseId;
    }
}
