/*
 * Plain holder for one recording's display strings, which arrive already formatted. It also
 * carries a selected flag that RecordingListAdapter flips in changeSelection and reads both to
 * grey out the row and to answer isAnySelected.
 */
package com.ixtaro.callrecorder;

/**
 * One row of the recordings list, with the row's selection state.
 */
public class MyRecordingListItem {

    private String callerName;
    private String callType;
    private String format;
    private String timing;
    private String fileSize;
    /**
     * Starts false. It shows as a highlight only while the adapter is in multiple-pick mode;
     * otherwise it is kept but not drawn.
     */
    private boolean selected;

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
