/*
 * Keeps the digits in the EditText itself but hides them: the text is transparent, there is no
 * cursor and no background. onDraw then draws maxLength equal boxes across the width, with a dot
 * in each filled box. One TextWatcher forwards each change to the listener.
 */
package com.yy.mobile.plugin.dreamerhome.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A password box drawn as separate cells, one digit per cell (four by default). The listener hears
 * every change, and textCompleted once all cells are filled.
 */
class SeparatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface TextChangeListener {
        fun textChanged(text: CharSequence?)
        fun textCompleted(text: CharSequence?)
    }

    private val maxLength = 4
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f; color = Color.GRAY }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private var listener: TextChangeListener? = null

    init {
        // The length filter caps the text at 4 characters and cuts longer pasted text, so
        // textCompleted fires only when the text reaches exactly four.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        isCursorVisible = false
        setTextColor(Color.TRANSPARENT)
        background = null
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.textChanged(s)
                // Null text counts as length 0; clearText also arrives here, as textChanged with
                // empty text.
                if ((s?.length ?: 0) == maxLength) {
                    listener?.textCompleted(s)
                }
            }
        })
    }

    fun setTextChangedListener(listener: TextChangeListener?) {
        this.listener = listener
    }

    fun clearText() {
        setText("")
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Each cell is width / 4; e.g. a 400 px view gives 100 px cells, and with the 4 px inset
        // the first box spans 4 to 96.
        val cell = width.toFloat() / maxLength
        val filled = text?.length ?: 0
        for (i in 0 until maxLength) {
            val left = i * cell
            canvas.drawRect(left + 4, 4f, left + cell - 4, height - 4f, borderPaint)
            // Only the first filled cells get a dot, of radius height / 8, centred in its cell.
            if (i < filled) {
                canvas.drawCircle(left + cell / 2, height / 2f, height / 8f, dotPaint)
            }
        }
    }
}
