// Stand-in for the Umeng share SDK's UMWeb (not served by any registry): the web link handed to a
// ShareAction, which never sends it anywhere.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
