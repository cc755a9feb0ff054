package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the app learns at start-up (GET init/dealer/app): the newest app version and the start
 * adverts. The splash screen keeps the answer here for the screens after it.
 */
public class AppUpdateInfo {

    private static AppUpdateInfo instance;

    private DealerAppVersionBean dealerAppVersion;
    private List<Advert> startAdvert;

    public static AppUpdateInfo getInstance() {
        return instance;
    }

    public static void setInstance(AppUpdateInfo info) {
        instance = info;
    }

    public DealerAppVersionBean getDealerAppVersion() {
        return dealerAppVersion;
    }

    public List<Advert> getStartAdvert() {
        return startAdvert;
    }

    public static class Advert {
        /** "1" opens href as a web page, "2" opens the car style carStylingId. */
        private String jumpType;
        private String href;
        private String carStylingId;
        private String image;

        public String getJumpType() {
            return jumpType;
        }

        public String getHref() {
            return href;
        }

        public String getCarStylingId() {
            return carStylingId;
        }

        public String getImage() {
            return image;
        }
    }

    public static class DealerAppVersionBean implements Parcelable {
        /** 4201 offers an update, 4202 requires it; any other code means none. */
        private Integer code;
        private String downLink;

        public Integer getCode() {
            return code;
        }

        public String getDownLink() {
            return downLink;
        }

        protected DealerAppVersionBean(Parcel in) {
            code = (Integer) in.readValue(Integer.class.getClassLoader());
            downLink = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(code);
            dest.writeString(downLink);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DealerAppVersionBean> CREATOR = new Creator<DealerAppVersionBean>() {
            @Override
            public DealerAppVersionBean createFromParcel(Parcel in) {
                return new DealerAppVersionBean(in);
            }

            @Override
            public DealerAppVersionBean[] newArray(int size) {
                return new DealerAppVersionBean[size];
            }
        };
    }
}
