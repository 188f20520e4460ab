package app.task;

/**
 * 任务相关的常量类。
 */
public abstract class TaskConstants {
    /**
     * 离开启动页后开始检查应用升级的任务。
     */
    public static final CodedRunnable noopTask = new CodedRunnable(0);

}
