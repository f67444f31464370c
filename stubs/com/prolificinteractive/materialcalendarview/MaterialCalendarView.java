// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview): a month
// grid of day cells with prev/next month, date selection and day decorators.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_DECORATED_DISABLED = 4;
    public static final int SHOW_DEFAULTS = SHOW_DECORATED_DISABLED;
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private final TextView title;
    private final LinearLayout[] rows = new LinearLayout[6];
    private final TextView[] cells = new TextView[42];
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selected = new ArrayList<>();
    private CalendarDay currentMonth;
    /**
     * The default selection color is a fixed gray here; the library takes it from the theme's
     * accent color unless a color attribute is set.
     */
    private int selectionColor = 0xFFB0BEC5;
    private int showOtherDates = SHOW_DEFAULTS;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private OnClickListener titleClickListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        TextView prev = cell(bar, "\u2039", cellHeight);
        title = cell(bar, "", cellHeight);
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        TextView next = cell(bar, "\u203A", cellHeight);
        prev.setOnClickListener(v -> showMonth(currentMonth.getDate().minusMonths(1)));
        next.setOnClickListener(v -> showMonth(currentMonth.getDate().plusMonths(1)));
        title.setOnClickListener(v -> {
            if (titleClickListener != null) titleClickListener.onClick(v);
        });
        addView(bar);
        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            cell(weekDays, firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()), cellHeight);
        }
        addView(weekDays);
        for (int r = 0; r < 6; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView day = cell(rows[r], "", cellHeight);
                day.setOnClickListener(v -> {
                    if (v.isEnabled()) onDayClicked((CalendarDay) v.getTag());
                });
                cells[r * 7 + c] = day;
            }
            addView(rows[r]);
        }
        currentMonth = CalendarDay.from(LocalDate.now().withDayOfMonth(1));
        render();
    }

    private static TextView cell(LinearLayout parent, String text, int height) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        parent.addView(view, new LayoutParams(0, height, 1));
        return view;
    }

    private void showMonth(LocalDate anyDay) {
        CalendarDay month = CalendarDay.from(anyDay.withDayOfMonth(1));
        if (month.equals(currentMonth)) return;
        currentMonth = month;
        render();
        if (monthListener != null) monthListener.onMonthChanged(this, currentMonth);
    }

    private void onDayClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE) return;
        boolean nowSelected = selectionMode != SELECTION_MODE_MULTIPLE || !selected.contains(day);
        if (selectionMode != SELECTION_MODE_MULTIPLE) selected.clear();
        if (nowSelected) selected.add(day);
        else selected.remove(day);
        render();
        if (dateListener != null) dateListener.onDateSelected(this, day, nowSelected);
    }

    /** Lays out the shown month and applies selection and decorators to every day cell. */
    private void render() {
        LocalDate first = currentMonth.getDate();
        title.setText(first.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + first.getYear());
        LocalDate start = first.minusDays((first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7);
        for (int i = 0; i < cells.length; i++) {
            LocalDate date = start.plusDays(i);
            CalendarDay day = CalendarDay.from(date);
            boolean inMonth = date.getMonthValue() == first.getMonthValue();
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
            for (Object span : facade.spans) text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView cell = cells[i];
            cell.setTag(day);
            cell.setText(text);
            boolean shown = inMonth ? !facade.daysDisabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0
                    : (showOtherDates & SHOW_OTHER_MONTHS) != 0;
            cell.setVisibility(shown ? VISIBLE : INVISIBLE);
            // Days outside the shown month are never enabled here, so they can't be tapped even
            // when shown; the library enables them and lets them be selected.
            cell.setEnabled(inMonth && !facade.daysDisabled);
            cell.setAlpha(cell.isEnabled() ? 1f : 0.4f);
            GradientDrawable circle = null;
            if (inMonth && selected.contains(day)) {
                circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
            }
            cell.setBackground(circle);
        }
        for (int r = 0; r < rows.length; r++) {
            // Rows that fall wholly after the month's last day are hidden, so the height changes
            // from month to month; the library keeps all six rows unless dynamic height is turned
            // on.
            rows[r].setVisibility(start.plusDays(r * 7L).isAfter(first.plusMonths(1).minusDays(1)) ? GONE : VISIBLE);
        }
    }

    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public void setCurrentDate(@Nullable CalendarDay day) {
        if (day != null) showMonth(day.getDate());
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Only a switch to SELECTION_MODE_NONE changes the selection here; the library also trims a
     * multiple selection to its last date when switching to single.
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) clearSelection();
    }

    /** The last selected date, or null. */
    @Nullable
    public CalendarDay getSelectedDate() {
        return selected.isEmpty() ? null : selected.get(selected.size() - 1);
    }

    @NonNull
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    public void setDateSelected(@Nullable CalendarDay day, boolean select) {
        if (day == null) return;
        selected.remove(day);
        if (select) selected.add(day);
        render();
    }

    public void clearSelection() {
        selected.clear();
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator == null) return;
        decorators.add(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleClickListener = listener;
    }
}
