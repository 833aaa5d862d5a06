package pro.melvilio.inmalls.custom_view_elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import pro.melvilio.inmalls.R;

public class ProgressTextView extends AppCompatTextView {

    private float _progressPercent = 0;
    /**
     * Held as a colour resource id and resolved through getResources in draw, while _colorTodo is
     * used directly as a colour value.
     */
    private int _colorDone = R.color.colorPrimary;
    private int _colorTodo = Color.GRAY;

    public ProgressTextView(Context context) {
        super(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {

        // Turns the percentage into a fraction; for example, 40 on a 200-pixel-wide view gives a
        // done region from 0 to 80.
        float progressPart = _progressPercent / 100;

        //draw done part
        canvas.save();
        setTextColor(getResources().getColor(_colorDone));
        canvas.clipRect(new Rect(0, 0, (int) (getWidth() * progressPart), getHeight()));
        super.draw(canvas);
        // Restoring drops the first clip so the second clip covers the right-hand region.
        canvas.restore();

        //draw todo part
        canvas.clipRect(new Rect((int) (getWidth() * progressPart), 0, getWidth(), getHeight()));
        setTextColor(_colorTodo);
        super.draw(canvas);
    }

    public float getProgress() {
        return _progressPercent;
    }

    public void setProgress(float progress) {
        // Clamping keeps both clip rectangles within the view; 130 becomes 100.
        if (progress > 100) progress = 100;
        if (progress < 0) progress = 0;
        _progressPercent = progress;
        // The cast drops the fraction, so 42.9 shows as 42%.
        setText("Загрузка " + (int) progress + "%");
    }

    public void setColorDone(int color) {
        _colorDone = color;
    }

    public int getColorDone() {
        return _colorDone;
    }

    public void setColorTodo(int color) {
        _colorTodo = color;
    }

    public int getColorTodo() {
        return _colorTodo;
    }
}
