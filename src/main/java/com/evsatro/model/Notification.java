/*
 * Holds one courier notice and makes it Parcelable, so it can be put into a Bundle or Intent.
 * writeToParcel writes the eight strings in a fixed order, and the protected constructor reads
 * them back in that same order. CREATOR is the hook the platform calls to rebuild instances from a
 * Parcel. The getters and setters give plain access to each field.
 */
package com.evsatro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知消息（GET_COURIER_NOTICE 的 data.list），status "1" 为已读
 */
public class Notification implements Parcelable {
    private String notice_id;
    private String status;
    private String create_time;
    private String title;
    private String content;
    private String order_from_desc;
    private String trade_no;
    private String picture;

    /**
     * Leaves all eight fields null; they are filled through the setters.
     */
    public Notification() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must go in the same place in the other, or every later field is read into the wrong member.
     */
    protected Notification(Parcel in) {
        notice_id = in.readString();
        status = in.readString();
        create_time = in.readString();
        title = in.readString();
        content = in.readString();
        order_from_desc = in.readString();
        trade_no = in.readString();
        picture = in.readString();
    }

    /**
     * Called by the platform to rebuild a Notification from a Parcel and to allocate typed arrays
     * of them.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so a null field comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notice_id);
        dest.writeString(status);
        dest.writeString(create_time);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(order_from_desc);
        dest.writeString(trade_no);
        dest.writeString(picture);
    }

    public String getNotice_id() { return notice_id; }
    public void setNotice_id(String notice_id) { this.notice_id = notice_id; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getOrder_from_desc() { return order_from_desc; }
    public void setOrder_from_desc(String order_from_desc) { this.order_from_desc = order_from_desc; }
    public String getTrade_no() { return trade_no; }
    public void setTrade_no(String trade_no) { this.trade_no = trade_no; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
}
