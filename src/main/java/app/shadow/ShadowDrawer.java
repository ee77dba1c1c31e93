/*
 * Draws soft shadows for rounded shapes by painting radial-gradient arcs for corners and
 * linear-gradient rectangles for straight edges, each under a caller-supplied matrix.
 * setShadowColors derives three alpha levels of one color (dark, mid and a fully transparent
 * light), which the gradients and the fill paint use. The static stop and color arrays are shared
 * by all instances and are refilled at the start of each draw call.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {

    private static final float EDGE_STOP_DISTANCES[] = {
            0.f,
            0.5f,
            1.f,
    };
    private static final int[] EDGE_COLORS = new int[3];

    private static final float CORNER_STOP_DISTANCES[] = {
            0f,
            0f, // recomputed for each corner
            0.5f, // recomputed for each corner
            1.f,
    };
    private static final int[] CORNER_COLORS = new int[4];

    private final Paint cornerPaint;
    private final Paint edgePaint;
    private final Paint fillPaint;
    private int darkShadowColor;
    private int midShadowColor;
    private int lightShadowColor;

    private final Path cornerPath = new Path();

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int shadowColor) {
        fillPaint = new Paint();
        setShadowColors(shadowColor);

        // DITHER_FLAG reduces banding in the gradients; edgePaint copies this paint, so it gets
        // the same flag and fill style.
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint(cornerPaint);
    }

    public void drawCorner(final Canvas canvas, Matrix matrix, RectF bounds,
                    int offset, float startAngle, float sweepAngle) {
        // A negative sweep marks an inner corner, whose gradient runs transparent until startRatio
        // and then light to dark toward the outer radius; it is drawn without building a path,
        // widening the bounds or clipping.
        boolean inside = sweepAngle < 0.0f;
        final Path path = cornerPath;
        if (inside) {
            CORNER_COLORS[0] = 0;
            CORNER_COLORS[1] = lightShadowColor;
            CORNER_COLORS[2] = midShadowColor;
            CORNER_COLORS[3] = darkShadowColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            // Bounds grow outward by offset on every side only after the wedge path is built, so
            // the path keeps the shape's own corner while the gradient covers the ring beyond it;
            // the caller's RectF is modified.
            bounds.inset(-offset, -offset);
            CORNER_COLORS[0] = 0;
            CORNER_COLORS[1] = darkShadowColor;
            CORNER_COLORS[2] = midShadowColor;
            CORNER_COLORS[3] = lightShadowColor;
        }

        // A corner with no width has no radius and nothing to draw
        if (bounds.width() <= 0f) {
            return;
        }
        // startRatio is the fraction of the radius where the shadow begins; for example width 40
        // and offset 5 give radius 20, startRatio 1 - 5/20 = 0.75, and a middle stop of 0.25/2 +
        // 0.75 = 0.875.
        float startRatio = 1f - offset / (bounds.width() / 2f);
        CORNER_STOP_DISTANCES[1] = startRatio;
        CORNER_STOP_DISTANCES[2] = (1f - startRatio) / 2f + startRatio;
        final RadialGradient shader = new RadialGradient(bounds.centerX(), bounds.centerY(),
                bounds.width() / 2f, CORNER_COLORS, CORNER_STOP_DISTANCES,
                Shader.TileMode.CLAMP);
        cornerPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        if (!inside) {
            // Clipping out the original wedge keeps an outer shadow from painting over the shape
            // itself.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
        // With useCenter true the arc is a filled pie slice, so the radial gradient covers it from
        // the center out to the edge.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerPaint);
        canvas.restore();
    }

    public void drawEdge(final Canvas canvas, Matrix matrix, RectF bounds, int offset) {
        // Growing the bottom by offset and then shifting the rect up by offset adds offset above
        // the top while the bottom stays put; for example top 10, bottom 20 and offset 4 become
        // top 6, bottom 20.
        bounds.bottom += offset;
        bounds.offset(0, -offset);
        EDGE_COLORS[0] = lightShadowColor;
        EDGE_COLORS[1] = midShadowColor;
        EDGE_COLORS[2] = darkShadowColor;

        // The gradient runs along the y axis of the rect before the matrix is applied, light at
        // the top to dark at the bottom.
        final LinearGradient shader = new LinearGradient(bounds.left, bounds.top, bounds.left,
                bounds.bottom, EDGE_COLORS, EDGE_STOP_DISTANCES, Shader.TileMode.CLAMP);

        edgePaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, edgePaint);
        canvas.restore();
    }

    /**
     * Paint used to fill the drawn path with semi transparent {@link #darkShadowColor}
     */
    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Sets the shadow color to the drawer. This involves calculating colors for the gradients.
     *
     * @param shadowColor #AARRGGBB shadow color
     */
    public void setShadowColors(int shadowColor) {
        // Alpha 0x44 is 68 of 255, about 27 percent, and 0x14 is 20, about 8 percent, while the
        // light color has alpha 0, so each gradient fades out completely.
        darkShadowColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        midShadowColor = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        lightShadowColor = ColorUtils.setAlphaComponent(shadowColor, 0x00);
        fillPaint.setColor(darkShadowColor);
    }
}
