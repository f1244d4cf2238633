package com.eldedor.app.decor.page.scheduletodolist.event;

/**
 * The to-do whose detail is opened (sticky).
 */
public class ScheduleDetailEvent {
    public final int todoId;

    public ScheduleDetailEvent(int todoId) {
        this.todoId = todoId;
    }
}
