package com.garrilio.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上报给 Eason 测试 APP 的接口检测结果
 */
public class ReportBean implements Parcelable {

    private String key;
    private String description;
    private String result;
    private String resultInfo;
    private String remark;

    public ReportBean() {
    }

    protected ReportBean(Parcel in) {
        key = in.readString();
        description = in.readString();
        result = in.readString();
        resultInfo = in.readString();
        remark = in.readString();
    }

    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(description);
        dest.writeString(result);
        dest.writeString(resultInfo);
        dest.writeString(remark);
    }

    @Override
    public String toString() {
        return "ReportBean{key=" + key + ", description=" + description + ", result=" + result
                + ", resultInfo=" + resultInfo + ", remark=" + remark + "}";
    }
}
