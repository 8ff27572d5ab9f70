/*
 * Web side of the local server (see LocalServer): the pages under H5-client and static/H5 that the
 * app opens in its WebView, their shared script, and the files under static/ (update check and
 * download). A page is pages/<route with "/" as "-">.html; "H5-client/#/crm/add" is crm-add.html.
 * The update check's static/x6_customer_version.xml names the newest x6-<code>-<name>.apk in static/.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Pages {
    private Pages() {
    }

    private static final Pattern RELEASE = Pattern.compile("x6-(\\d+)-(.+)\\.apk");

    static void serve(HttpExchange ex, String path) throws IOException {
        File file;
        if (path.equals("static/x6_customer_version.xml")) {
            LocalServer.send(ex, 200, "text/xml;charset=UTF-8", versionXml().getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("static/H5/")) {
            file = new File(new File(LocalServer.home, "pages"), path.substring("static/H5/".length()));
        } else if (path.startsWith("static/")) {
            file = new File(new File(LocalServer.home, "static"), path.substring("static/".length()));
        } else if (path.startsWith("H5-client/#/")) {
            // The app loads "H5-client/%23/crm/add?..." as one path: the route names the page.
            file = new File(new File(LocalServer.home, "pages"), path.substring("H5-client/#/".length()).replace('/', '-') + ".html");
        } else if (path.equals("H5-client") || path.equals("H5-client/")) {
            // "H5-client/#/crm/add?..." with a real fragment: the router page reads the hash.
            file = new File(new File(LocalServer.home, "pages"), "router.html");
        } else {
            file = new File(new File(LocalServer.home, "pages"), path.substring("H5-client/".length()));
        }
        if (path.contains("..") || !file.isFile()) {
            LocalServer.send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html;charset=UTF-8"
                : name.endsWith(".js") ? "application/javascript;charset=UTF-8"
                : name.endsWith(".xml") ? "text/xml;charset=UTF-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        LocalServer.send(ex, 200, type, LocalServer.readFile(file));
    }

    /** The newest release in static/ as the update check reads it, or nothing without one. */
    private static String versionXml() {
        File[] files = new File(LocalServer.home, "static").listFiles();
        Matcher newest = null;
        for (File f : files == null ? new File[0] : files) {
            Matcher m = RELEASE.matcher(f.getName());
            if (m.matches() && (newest == null || Long.parseLong(m.group(1)) > Long.parseLong(newest.group(1)))) {
                newest = m;
            }
        }
        return newest == null ? "" : "<Data><VersionCode>" + newest.group(1) + "</VersionCode><FileName>"
                + newest.group(0) + "</FileName><VersionName>" + newest.group(2) + "</VersionName></Data>";
    }
}
