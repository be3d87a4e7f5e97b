/*
 * Builds an HTML string by appending into one shared StringBuilder, with every append method
 * returning the builder so calls chain. FontTag and TagBuilder write into that same buffer in a
 * fixed order. Constructing one writes the start of the open tag, and attribute setters add to it.
 * setContent then ends the start tag and adds the body, and close writes the end tag and returns
 * the outer builder. Callers must follow that order, since nothing checks it.
 */
package html;

import java.util.LinkedList;

public class HtmlBuilder {
    private final StringBuilder sb;
    private final LinkedList<String> tags;

    public HtmlBuilder() {
        this.sb = new StringBuilder();
        this.tags = new LinkedList<>();
    }

    public HtmlBuilder appendChar(char c) {
        this.sb.append(c);
        return this;
    }

    public HtmlBuilder append(String str) {
        this.sb.append(str);
        return this;
    }

    public FontTag font() {
        return new FontTag(this);
    }

    public HtmlBuilder openTag(String tag) {
        return openTagWithAttribute(tag, null);
    }

    /**
     * With a null attribute the output is just "<tag>"; otherwise the attribute text is written
     * verbatim after one space, so ("a", "href=\"x\"") gives <a href="x">.
     */
    public HtmlBuilder openTagWithAttribute(String tag, String attribute) {
        this.tags.add(tag);
        this.sb.append('<');
        this.sb.append(tag);
        if (attribute != null) {
            this.sb.append(' ').append(attribute);
        }
        this.sb.append('>');
        return this;
    }

    public HtmlBuilder underline() {
        return openTag("u");
    }

    @Override
    public String toString() {
        return this.sb.toString();
    }

    public static class FontTag extends TagBuilder {
        public FontTag(HtmlBuilder htmlBuilder) {
            super(htmlBuilder, "font");
        }

        public FontTag setColor(int rgb) {
            // Masking keeps only the low 24 bits, so 0xFF336699 and 0x336699 both give "#336699",
            // and %06X zero-pads small values, so 0x0000FF gives "#0000FF".
            return setColorValue(String.format("#%06X", Integer.valueOf(rgb & 0xffffff)));
        }

        public FontTag setColorValue(String rgb) {
            this.builder.append(this.separator).append("color=\"").append(rgb).appendChar('"');
            // The first attribute follows the space that open() already wrote, so only later
            // attributes need their own leading space.
            this.separator = " ";
            return this;
        }

        public FontTag setContent(String html) {
            this.builder.appendChar('>').append(html);
            return this;
        }
    }

    public static class TagBuilder {
        String separator = "";
        final HtmlBuilder builder;
        final String tagName;

        public TagBuilder(HtmlBuilder builder, String tagName) {
            this.builder = builder;
            this.tagName = tagName;
            open();
        }

        public HtmlBuilder close() {
            return this.builder.append("</").append(this.tagName).appendChar('>');
        }

        protected void open() {
            // Leaves the start tag open with a trailing space so attributes can follow before
            // setContent writes the closing '>'.
            this.builder.appendChar('<').append(this.tagName).appendChar(' ');
        }

        @Override
        public String toString() {
            return this.builder.toString();
        }
    }
}
