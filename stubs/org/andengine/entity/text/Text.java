// Part of a plain stand-in of the game engine (no renderer): a text, sized by its font's measure of it.
package org.andengine.entity.text;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class Text extends Rectangle {
    private final IFont font;
    private final TextOptions options;
    private CharSequence text;

    public Text(float x, float y, IFont font, CharSequence text, int maxLength, TextOptions options,
            VertexBufferObjectManager vertexBufferManager) {
        // maxLength is ignored, so text of any length is taken; AndEngine's Text reserves room for
        // that many characters and throws when later text needs more.
        super(x, y, 0, 0, vertexBufferManager);
        this.font = font;
        this.options = options;
        setText(text);
    }

    public Text(float x, float y, IFont font, CharSequence text, TextOptions options,
            VertexBufferObjectManager vertexBufferManager) {
        this(x, y, font, text, text.length(), options, vertexBufferManager);
    }

    public CharSequence getText() {
        return text;
    }

    /** Sets the text; the size follows from the font (words wrap at the options' width). */
    public void setText(CharSequence text) {
        this.text = text;
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.toString().split("\n", -1)) {
            if (options.wrap != AutoWrap.WORDS) {
                lines.add(paragraph);
                continue;
            }
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && font.measureText(longer) > options.width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, font.measureText(line));
        }
        setSize(width, lines.size() * font.lineHeight());
    }
}
