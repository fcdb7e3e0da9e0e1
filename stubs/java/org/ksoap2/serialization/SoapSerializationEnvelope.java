// Small working replacement of ksoap2's SoapSerializationEnvelope, written for this project:
// writes a SoapObject request and reads the response into nested SoapObjects and Strings.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the parameters are qualified with the method's namespace. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** The first child of the Body's first element (the method's result), or null. */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject) {
            SoapObject o = (SoapObject) bodyIn;
            return o.values.isEmpty() ? null : o.values.get(0);
        }
        return null;
    }

    @Override
    protected void writeBody(StringBuilder out) {
        if (bodyOut == null) {
            return;
        }
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        out.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            Object v = bodyOut.values.get(i);
            String n = bodyOut.names.get(i);
            out.append('<').append(n).append('>').append(v == null ? "" : escape(v.toString()))
                    .append("</").append(n).append('>');
        }
        out.append("</").append(tag).append('>');
    }

    @Override
    protected void readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = p.getEventType() == XmlPullParser.START_TAG ? read(p) : null;
    }

    /** Element with child elements: a SoapObject; leaf: its text ("" if empty). */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject obj = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        boolean complex = false;
        for (int t = p.next(); t != XmlPullParser.END_TAG; t = p.next()) {
            if (t == XmlPullParser.START_TAG) {
                complex = true;
                String n = p.getName();
                obj.addProperty(n, read(p));
            } else if (t == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (t == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        return complex ? obj : text.toString();
    }
}
