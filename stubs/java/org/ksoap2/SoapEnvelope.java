// Small working replacement of ksoap2's SoapEnvelope, written for this project:
// the SOAP 1.1 Envelope/Body framing and fault detection; subclasses fill in the body.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    protected SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported");
        }
    }

    /** Appends the whole request document to out. */
    public void write(StringBuilder out) {
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        writeBody(out);
        out.append("</soap:Body></soap:Envelope>");
    }

    /** Reads a response document; throws IOException if the Body holds a SOAP Fault. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) {
            skip(p); // e.g. soap:Header
        }
        p.require(XmlPullParser.START_TAG, ENV, "Body");
        p.nextTag(); // first element inside Body, or </soap:Body> if empty
        if (p.getEventType() == XmlPullParser.START_TAG
                && ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
            String code = "", text = "";
            while (p.nextTag() == XmlPullParser.START_TAG) {
                if ("faultcode".equals(p.getName())) {
                    code = p.nextText();
                } else if ("faultstring".equals(p.getName())) {
                    text = p.nextText();
                } else {
                    skip(p);
                }
            }
            throw new IOException("SOAP fault " + code + ": " + text);
        }
        readBody(p);
    }

    /** Appends the content of soap:Body. */
    protected abstract void writeBody(StringBuilder out);

    /** Called positioned on the first element inside soap:Body (or on its end tag if empty). */
    protected abstract void readBody(XmlPullParser p) throws IOException, XmlPullParserException;

    protected static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int t = p.next();
            if (t == XmlPullParser.START_TAG) {
                depth++;
            } else if (t == XmlPullParser.END_TAG) {
                depth--;
            } else if (t == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    protected static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
