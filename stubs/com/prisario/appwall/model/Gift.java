// Stand-in for the app wall library's gift entry (com.prisario.appwall, not served): one promoted app.
package com.prisario.appwall.model;

public final class Gift {
    public String packageName;
    public String title;
    public String iconUrl;
    public String link;
    public String source;
    public String version;
}
