// Small working replacement of ksoap2's HttpTransportSE, written for this project:
// POSTs a SOAP 1.1 envelope with HttpURLConnection and parses the answer into it.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
    private static final int TIMEOUT_MS = 20000;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException {
        StringBuilder xml = new StringBuilder();
        envelope.write(xml);
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // A non-null action is always wrapped in double quotes here. Real ksoap2 sends the
            // action string as given, and sends a pair of quotes only when the action is null.
            con.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            con.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }

            int status = con.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String failure = "HTTP " + status + " " + con.getResponseMessage();
            try (InputStream in = ok ? con.getInputStream() : con.getErrorStream()) {
                if (in == null) {
                    throw new IOException(failure);
                }
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(in, null); // encoding from the XML declaration, else UTF-8
                try {
                    envelope.parse(parser); // throws IOException on a SOAP Fault
                } catch (XmlPullParserException e) {
                    if (ok) {
                        throw e;
                    }
                }
            }
            if (!ok) {
                throw new IOException(failure);
            }
        } finally {
            con.disconnect();
        }
    }
}
