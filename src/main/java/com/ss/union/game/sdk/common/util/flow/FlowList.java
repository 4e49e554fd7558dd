/*
 * Chains init steps into a sequence driven by callbacks rather than return values. Steps are
 * appended with then, a listener is set with register, and start launches the first step. Each
 * step moves the list on by calling its own finish, which re-enters next, or ends it by calling
 * fail. A step that finishes synchronously makes the next step run inside the same call stack, on
 * the thread that called finish.
 */
package com.ss.union.game.sdk.common.util.flow;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its flows one after another: each flow starts only once the one before it has called
 * finish. The registered listener hears onFinish after the last flow, or onFail from the first
 * flow that fails (the flows after it do not run).
 */
public class FlowList {
    private final List<Flow> flows = new ArrayList<>();
    private FlowListener listener;
    /**
     * Position of the running flow; it is -1 before start, so the first next() moves to 0. With no
     * flows, start goes straight to onFinish.
     */
    private int index = -1;

    public FlowList then(Flow flow) {
        flows.add(flow);
        return this;
    }

    public FlowList register(FlowListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        next();
    }

    private void next() {
        index++;
        if (index >= flows.size()) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        Flow flow = flows.get(index);
        // Linking the flow to this list just before run is what lets its finish and fail calls
        // reach back here; a flow finished before it was run has no owner.
        flow.owner = this;
        LogCoreUtils.logInit("run " + flow.getClass().getSimpleName());
        flow.run();
    }

    private void fail(Flow flow, int code, String msg) {
        // index is not advanced here, so no later flow runs after a failure.
        LogCoreUtils.logInit(flow.getClass().getSimpleName() + " failed: code = " + code + ", msg = " + msg);
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    /**
     * One step of a FlowList. run does the work, then calls finish (or fail) once, at once or
     * later from another thread.
     */
    public abstract static class Flow {
        private FlowList owner;

        protected abstract void run();

        protected final void finish() {
            owner.next();
        }

        protected final void fail(int code, String msg) {
            owner.fail(this, code, msg);
        }
    }

    public interface FlowListener {
        void onFinish();

        void onFail(int code, String msg);
    }

    /**
     * A listener that does nothing, to override only what is needed.
     */
    public static class FlowListenerAdapter implements FlowListener {
        @Override
        public void onFinish() {
        }

        @Override
        public void onFail(int code, String msg) {
        }
    }
}
