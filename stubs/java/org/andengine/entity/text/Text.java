// Stand-in for AndEngine's Text: no GL and no glyphs; its size follows its string and font.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 0.6 of the font size per character wide, the font size high. It holds at most the number of
 * characters it was made for.
 */
public class Text extends RectangularShape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(float pX, float pY, Font pFont, CharSequence pText,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new IllegalArgumentException("Text \"" + pText + "\" is longer than its maximum of "
                    + mCharactersMaximum + " characters");
        }
        mText = pText;
        // Estimated here; AndEngine measures the font's glyphs.
        mWidth = 0.6f * mFont.getLineHeight() * pText.length();
        mHeight = mFont.getLineHeight();
        setScaleCenter(mWidth / 2, mHeight / 2);
    }
}
