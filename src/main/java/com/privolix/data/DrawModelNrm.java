/*
 * Parses a mesh from a compiled XML resource and uploads it to GL in the constructor. A
 * pull-parser loop remembers the latest start tag's name, turning text under vertices into floats
 * and text under indices into shorts. Both arrays then go to VertexBuffer and IndexBuffer, whose
 * constructors make GL calls, so this needs a current GL context. The getters hand out those
 * buffers and the index count for drawing.
 */
package com.privolix.data;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads a mesh from an XML resource of the form
 * {@code <model><vertices>floats</vertices><indices>shorts</indices></model>}, numbers apart by
 * white space, and puts it into GL buffers. The vertex layout is the caller's.
 */
public class DrawModelNrm {

    private final VertexBuffer vertexBuffer;
    private final IndexBuffer indexBuffer;
    private final int indexCount;

    public DrawModelNrm(XmlResourceParser parser) {
        float[] vertices = new float[0];
        short[] indices = new short[0];
        try {
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "vertices".equals(tag)) {
                    String[] numbers = parser.getText().trim().split("\\s+");
                    vertices = new float[numbers.length];
                    for (int i = 0; i < numbers.length; i++) {
                        vertices[i] = Float.parseFloat(numbers[i]);
                    }
                } else if (event == XmlPullParser.TEXT && "indices".equals(tag)) {
                    String[] numbers = parser.getText().trim().split("\\s+");
                    indices = new short[numbers.length];
                    for (int i = 0; i < numbers.length; i++) {
                        // Parsed as int and then narrowed: 40000 becomes -25536 as a Java short,
                        // which GL reads back as the unsigned 40000.
                        indices[i] = (short) Integer.parseInt(numbers[i]);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new RuntimeException("Could not read the model", e);
        } finally {
            parser.close();
        }
        // If neither tag appears, both arrays stay empty, so zero-length buffers are made and
        // indexCount is 0.
        vertexBuffer = new VertexBuffer(vertices);
        indexBuffer = new IndexBuffer(indices);
        indexCount = indices.length;
    }

    public VertexBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public IndexBuffer getIndexBuffer() {
        return indexBuffer;
    }

    /**
     * The number of indices, which glDrawElements takes as its count.
     */
    public int getIndexCount() {
        return indexCount;
    }
}
