/*
 * Completes a Flutter Result with a fixed outcome chosen by kind; FileExportTask posts it to the
 * UI thread after a failed export.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;

public final class ResultReporter implements Runnable {
    public final int kind;

    public final Result methodResult;

    public ResultReporter(Result methodResult, int kind) {
        this.kind = kind;
        this.methodResult = methodResult;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 are the export's folder_access_lost and save_failed errors; 2 and 3
        // succeed with null; 4, 5 and any other value succeed with an empty map.
        switch (kind) {
            case 0:
                methodResult.error("folder_access_lost", "Доступ к папке закончился. Выберите папку снова.", null);
                break;
            case 1:
                methodResult.error("save_failed", "Не удалось сохранить MP3 в выбранную папку.", null);
                break;
            case 2:
                methodResult.success(null);
                break;
            case 3:
                methodResult.success(null);
                break;
            case 4:
                methodResult.success(new HashMap<>());
                break;
            case 5:
                methodResult.success(new HashMap<>());
                break;
            default:
                methodResult.success(new HashMap<>());
                break;
        }
    }
}
