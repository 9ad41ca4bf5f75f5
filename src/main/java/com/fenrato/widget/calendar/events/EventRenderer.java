/*
 * Paints the events of one DayCell onto a canvas in the layout chosen by the display mode, which
 * defaults to shape plus text. All layouts share one anti-aliased Paint, and each drawing step
 * sets the color it needs first. The two text layouts stack rows until hasRoom refuses the next
 * one, then print a gray +N count of the events left. Titles are cut to width by ellipsize before
 * drawLabel draws a filled bar or drawMarker draws an optional square followed by text.
 */
package com.fenrato.widget.calendar.events;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.fenrato.widget.calendar.DayCell;

import common.android.ui.util.DimensionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventRenderer {
    private final Paint paint;

    private EventDisplayMode displayMode;

    public EventRenderer(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DimensionUtil.getDimension(TypedValue.COMPLEX_UNIT_SP, 9.0F));

        this.displayMode = EventDisplayMode.Shape_And_Text;
    }

    /**
     * Drops trailing characters until the measured width fits maxWidth or nothing is left. It
     * appends an ellipsis only if at least two characters were removed, so a 7-letter title that
     * fits at 5 characters becomes those 5 plus three dots.
     */
    private String ellipsize(String str, int maxWidth) {
        int numberOfCharacters = str.length();
        while (paint.measureText(str, 0, numberOfCharacters) > maxWidth && numberOfCharacters > 0) {
            numberOfCharacters--;
        }

        if (numberOfCharacters < (str.length() - 1)) {
            String prefix = str.substring(0, numberOfCharacters);
            str = String.format("%s...", prefix);
        }

        return str;
    }

    /**
     * A width of 0 sizes the bar to the text plus four border widths; with a text width of 40,
     * left 10 and border 2, the right edge is 58. Any other width is relative and becomes a right
     * edge by adding left. Subtracting the bounds' left and top puts the glyph box two borders in
     * and one border down.
     */
    private void drawLabel(Canvas canvas, String text, int left, int top, int borderSize, int textColor, int backgroundColor, int width, int height, Rect textBounds) {
        paint.setColor(backgroundColor);
        if (width == 0) {
            width = textBounds.width() + left + borderSize * 2 + borderSize * 2;
        } else {
            width += left;
        }
        canvas.drawRect(left, top, width, top + height, paint);

        // draw text
        paint.setColor(textColor);

        canvas.drawText(text, left - textBounds.left + borderSize * 2, top - textBounds.top + borderSize, paint);
    }

    /**
     * Draws a square of side size at the given corner, or no square when size is 0. The text then
     * follows to its right, offset by margin from the square and from the top.
     */
    private void drawMarker(Canvas canvas, String text, int left, int top, int margin, int textColor, int color, int size, Rect textBounds) {
        paint.setColor(color);
        // draw the marker
        if (size > 0) {
            canvas.drawRect(left, top, left + size, top + size, paint);
        }

        paint.setColor(textColor);
        canvas.drawText(text, left - textBounds.left + margin + size, top - textBounds.top + margin, paint);
    }

    /**
     * While more than one event remains, the next row must also leave room for another row plus
     * the margin, which keeps space for the overflow count. With height 20, total 100, margin 3
     * and two events left, offset 70 fails because 113 is not below 100, though a last event alone
     * would fit.
     */
    private boolean hasRoom(int neededHeight, int totalHeight, int topOffset, int margin, int eventsLeft) {
        if (eventsLeft > 1) {
            return (topOffset + neededHeight * 2 + margin) < totalHeight;
        }
        return (topOffset + neededHeight) < totalHeight;
    }

    /**
     * Draws each unselected event as a vertical bar whose ends follow its start and end times
     * relative to the cell's date, scaled to the cell height minus two insets. Selected events
     * instead get a horizontal bar along the top.
     */
    private void drawShapeEvents(Canvas canvas, DayCell cell) {
        int cellWidth = cell.getWidth();
        // parentWidth is the width of each time bar, one fifth of the cell width.
        int parentWidth = cellWidth / 5;
        double d = cell.getPadding() * 0.75;
        int size = (int) d;
        double d2 = ((double) (cell.getHeight() - 2 * size));
        Long key = cell.getDate();

        List<CalendarEvent> list = cell.getEvents();
        // Sorting by start time lets one forward pass detect overlaps through currentEndPos.
        Collections.sort(list, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent lhs, CalendarEvent rhs) {
                if (lhs.getStartDate() < rhs.getStartDate()) {
                    return -1;
                } else if (lhs.getStartDate() > rhs.getStartDate()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        int currentEndPos = 0;
        boolean selectedEventFound = false;
        for (CalendarEvent event : list) {
            int eventColor = event.getColor();
            paint.setColor(eventColor);

            // The first selected event keeps its own color, and any later selected one is drawn
            // black on the same top bar.
            if (event.isSelected()) {

                if (selectedEventFound) {
                    paint.setColor(Color.BLACK);
                } else {
                    selectedEventFound = true;
                }

                canvas.drawRect(cell.getLeft() + size / 2, cell.getTop() + size / 2, cell.getLeft() + (cellWidth - size / 2), cell.getTop() + size, paint);

            } else {
                // time span in milliseconds that maps to the full cell height
                float intervalMs = 8.64E07F;

                // With padding 8, size is 6, and a 100-pixel-high cell gives d2 of 88; an event
                // starting halfway through intervalMs maps to start 44. Only the start is clamped
                // at 0 and only the end at 1.
                float startPercent = (event.getStartDate() - key) / intervalMs;
                if (startPercent < 0) {
                    startPercent = 0f;
                }

                float endPercent = (event.getEndDate() - key) / intervalMs;
                if (endPercent > 1) {
                    endPercent = 1f;
                }

                int start = (int) (startPercent * d2);
                int end = (int) (endPercent * d2);
                // A zero-length span would draw nothing, so it is given at least one pixel.
                if (end == start) {
                    end++;
                }

                // currentEndPos is the bottom of the last bar drawn, and any part of this bar
                // above it overlaps an earlier event and is painted black.
                if (start > currentEndPos) // no overlap
                {
                    canvas.drawRect(cell.getLeft() + size / 2, cell.getTop() + size + start, cell.getLeft() + size / 2 + parentWidth, cell.getTop() + size + end, paint);
                } else // here the previous top to start is inside another event
                {
                    if (end <= currentEndPos) // entire event is inside another event
                    {
                        paint.setColor(Color.BLACK);
                        canvas.drawRect(cell.getLeft() + size / 2, cell.getTop() + size + start, cell.getLeft() + size / 2 + parentWidth, cell.getTop() + size + end, paint);
                        // A fully covered event leaves currentEndPos unchanged, since the earlier
                        // bar reaches further down.
                        continue;
                    } else // part of the event is inside the prev and part is outside
                    {
                        paint.setColor(Color.BLACK);
                        canvas.drawRect(cell.getLeft() + size / 2, cell.getTop() + size + start, cell.getLeft() + size / 2 + parentWidth, cell.getTop() + size + currentEndPos, paint);

                        paint.setColor(eventColor);
                        canvas.drawRect(cell.getLeft() + size / 2, cell.getTop() + size + currentEndPos, cell.getLeft() + size / 2 + parentWidth, cell.getTop() + size + end, paint);
                    }
                }

                currentEndPos = end;
            }
        }
    }

    /**
     * Lays events out as rows inset by the padding and clear of the date text, which sits above
     * the rows in tall cells and beside them in wide cells. Selected events become filled bars
     * with white text, and the others get a colored square and black text.
     */
    private void drawShapeAndTextEvents(Canvas canvas, DayCell cell) {
        int cellWidth = cell.getWidth();
        int cellHeight = cell.getHeight();
        int size = cell.getPadding() / 4;
        int parentWidth = cell.getPadding();
        int topMargin = 0;
        int rightMargin = 0;
        Rect textBounds = new Rect();
        if (cell.getText() != null) {
            String dateString = cell.getText();
            cell.getTextPaint().getTextBounds(dateString, 0, dateString.length(), textBounds);
        }

        if (cellWidth < cellHeight) {
            topMargin = textBounds.height() + cell.getTextPaddingVertical();
        }

        if (cellWidth > cellHeight) {
            rightMargin = textBounds.width() + cell.getTextPaddingHorizontal();
        }

        Rect parentRect = new Rect(parentWidth, topMargin + parentWidth, cellWidth - parentWidth - rightMargin, cellHeight - parentWidth);

        int currentBottomPos = 0;
        currentBottomPos = size;
        // Row height comes from a fixed sample string, so every row is the same height whatever
        // its title.
        paint.getTextBounds("Dummy text", 0, "Dummy text".length(), textBounds);
        int neededHeight = textBounds.height() + size;

        int eventsLeft = cell.getEvents().size();

        for (CalendarEvent event : cell.getEvents()) {
            int color = event.getColor();
            paint.setColor(color);

            String title = event.getTitle();
            if (title == null) {
                title = "";
            }

            paint.getTextBounds(title, 0, title.length(), textBounds);
            if (hasRoom(neededHeight, parentRect.height(), currentBottomPos, size, eventsLeft)) {

                if (event.isSelected()) {
                    int textColor = Color.WHITE;
                    int borderWidth = size / 2;
                    int averageCharWidth = parentRect.width() - size * 3;
                    title = ellipsize(title, averageCharWidth);
                    drawLabel(canvas, title, cell.getLeft() + parentRect.left, cell.getTop() + parentRect.top + currentBottomPos, borderWidth, textColor, color, parentRect.width(), neededHeight, textBounds);
                } else {
                    int textColor = Color.BLACK;
                    // The marker square is neededHeight wide, so that width is taken from the room
                    // left for the title.
                    int averageCharWidth = parentRect.width() - neededHeight - size * 3;
                    title = ellipsize(title, averageCharWidth);
                    drawMarker(canvas, title, cell.getLeft() + parentRect.left, cell.getTop() + parentRect.top + currentBottomPos, size, textColor, color, neededHeight, textBounds);
                }

                currentBottomPos += neededHeight + size;
                eventsLeft--;
            } else {
                // The count uses the bottom of parentRect as its baseline, and the loop stops
                // after drawing it.
                paint.setColor(Color.GRAY);
                String moreText = String.format("+%d", eventsLeft);
                canvas.drawText(moreText, cell.getLeft() + parentRect.left, cell.getTop() + parentRect.bottom, paint);
                break;
            }
        }
    }

    /**
     * Lays events out as text only. Unselected titles stack downward from the top in their event
     * color. Selected events become cell-wide labels stacked upward from the bottom of parentRect,
     * each one shrinking parentRect so later rows do not cover it.
     */
    private void drawTextEvents(Canvas canvas, DayCell cell) {
        int cellWidth = cell.getWidth();
        int cellHeight = cell.getHeight();
        int size = cell.getPadding() / 4;
        Rect textBounds = new Rect();
        int topMargin = 0;
        int rightMargin = 0;
        int eventsTopMargin = 0;
        if (cell.getText() != null) {
            String dateString = cell.getText();
            cell.getTextPaint().getTextBounds(dateString, 0, dateString.length(), textBounds);
        }

        if (cellWidth < cellHeight) {
            topMargin = textBounds.height() + cell.getTextPaddingVertical();
        }

        if (cellWidth > cellHeight) {
            rightMargin = textBounds.width() + cell.getTextPaddingHorizontal();
        }

        Rect parentRect = new Rect(size, topMargin + size, cellWidth - size - rightMargin, cellHeight - size);

        // In wide cells the date text sits beside the rows, and its height is withheld from the
        // room a selected label may use.
        if (cellWidth > cellHeight) {
            eventsTopMargin = textBounds.height() + cell.getTextPaddingVertical();
        }

        int currentBottomPos = size * 2;

        paint.getTextBounds("Dummy text", 0, "Dummy text".length(), textBounds);
        int neededHeight = textBounds.height() + size;

        int eventsLeft = cell.getEvents().size();

        for (CalendarEvent event : cell.getEvents()) {
            String title = event.getTitle();
            if (title == null) {
                title = "";
            }

            int eventColor = event.getColor();
            paint.setColor(eventColor);

            paint.getTextBounds(title, 0, title.length(), textBounds);
            int textColor;

            // Room is checked against the text height alone, without the row gap that neededHeight
            // includes.
            int neededHeight1 = neededHeight - size;

            int currentParentWidth = parentRect.height();
            int currentEventsLeft = eventsLeft;
            // A selected event in a wide cell is checked as if it were the last one, so it is not
            // refused just to keep room for the overflow count.
            if (event.isSelected() && cellWidth > cellHeight) {
                currentParentWidth -= eventsTopMargin;
                currentEventsLeft = 1;
            }

            if (hasRoom(neededHeight1, currentParentWidth, currentBottomPos, size, currentEventsLeft)) {

                if (event.isSelected()) {
                    int averageCharWidth = parentRect.width() - size * 3;
                    title = ellipsize(title, averageCharWidth);
                    textColor = Color.WHITE;
                    // The label starts neededHeight above the current bottom of parentRect and
                    // spans the whole cell width from the cell's left edge.
                    int y = cell.getTop() + parentRect.bottom - neededHeight;
                    drawLabel(canvas, title, cell.getLeft(), y, size, textColor, eventColor, cellWidth, neededHeight + size, textBounds);

                    parentRect.bottom -= neededHeight + size;
                } else {
                    textColor = eventColor;
                    int averageCharWidth = parentRect.width() - neededHeight - size * 3;
                    title = ellipsize(title, averageCharWidth);
                    // A size of 0 leaves out the square, so only colored text is drawn.
                    drawMarker(canvas, title, cell.getLeft() + parentRect.left, cell.getTop() + parentRect.top + currentBottomPos, size, textColor, eventColor, 0, textBounds);

                    currentBottomPos += neededHeight + size;
                }

                eventsLeft--;
            } else {
                paint.setColor(Color.GRAY);
                String moreText = String.format("+%d", eventsLeft);
                canvas.drawText(moreText, cell.getLeft() + (parentRect.left + size), cell.getTop() + (parentRect.bottom - size), paint);
                break;
            }
        }
    }

    /**
     * None falls through to the default branch and draws nothing.
     */
    public void draw(Canvas canvas, DayCell cell) {
        switch (displayMode) {
            case Text:
                drawTextEvents(canvas, cell);
                break;
            case Shape:
                drawShapeEvents(canvas, cell);
                break;
            case Shape_And_Text:
                drawShapeAndTextEvents(canvas, cell);
                break;
            default:
                break;
        }
    }

    public void setDisplayMode(EventDisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
