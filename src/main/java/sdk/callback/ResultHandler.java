package sdk.callback;

import app.data.model.StatusRecord;
import app.data.model.TaskConfig;

public interface ResultHandler {
    void handle(TaskConfig config, StatusRecord record);
}
