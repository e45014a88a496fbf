/*
 * A mutable holder filled field by field through its setters, one per field, with no checks on the
 * values.
 */
package com.obsavel.videoeditor.bean;

/** An ad shown as an app entry (name, description, package, download link, ad network). */
public class AdAppInfo {
    private String appName;
    private String appdis;
    private String pkgName;
    private String downUrl;
    private String channel;
    /**
     * The response id is kept as text, while the Mobvista one in reponseIdMobVista is a long set
     * through setReponseId_MobVista.
     */
    private String reponseId;
    private long reponseIdMobVista;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppdis(String appdis) {
        this.appdis = appdis;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setReponseId(String reponseId) {
        this.reponseId = reponseId;
    }

    public void setReponseId_MobVista(long reponseIdMobVista) {
        this.reponseIdMobVista = reponseIdMobVista;
    }
}
