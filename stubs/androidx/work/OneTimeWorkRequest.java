// Stand-in for androidx.work's OneTimeWorkRequest: the worker class, its tags and input data.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike androidx, the builder adds no tag for the worker's class name, and the request gets no
 * id.
 */
public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.tags = new HashSet<>(builder.tags);
        this.inputData = builder.inputData;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new HashSet<>();
        private Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
