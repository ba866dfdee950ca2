/*
 * Recording stages numbered -1 (Idel) to 3; each constant carries a public success flag, starting
 * false, that is shared by every use of that constant.
 */
package com.caltevex.ysyspai.module;

public enum RecordStatus{
    Idel(-1),ExtractMuteVideo(0),RecordDub(1),SyntheticVideo(2),PreviewResultVideo(3);
    public boolean success = false;
    public int step = 0;
    private RecordStatus(int step){
        this.success = false;
        this.step = step;
    }

    public boolean success(){
        return success;
    }
}
