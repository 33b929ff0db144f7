/*
 * Drives SimulatorEngine with a Recorder subclass. Recorder schedules events out of time order,
 * cancels one, and has one event schedule another. After stopAt(8), the test checks the firing
 * order, the clock at finalization, and what is left on the event list.
 */
package org.obnotec.des;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The event loop the script's SPN and OPN simulators run on.
 */
class SimulatorEngineTest {

    private static class Recorder extends SimulatorEngine {
        final List<String> fired = new ArrayList<String>();
        double endTime = -1;

        AbstractEvent event(final String name, double time) {
            return new AbstractEvent(name, time) {
                @Override
                public void fireEvent() {
                    // Recorder.this reaches the engine's clock, and each entry reads as name@time.
                    fired.add(name + "@" + Recorder.this.getTime());
                    if (name.equals("again")) {
                        // This event is scheduled for 3 + 10 = 13, past the stop time 8, so it
                        // never fires and stays on the event list.
                        scheduleEvent(event("later", getTime() + 10));
                    }
                }
            };
        }

        @Override
        protected void initializeSimulation() {
            scheduleEvent(event("b", 2));
            scheduleEvent(event("a", 1));
            // b and c share time 2 and must fire in the order they were scheduled.
            scheduleEvent(event("c", 2));
            AbstractEvent cancelled = event("x", 1.5);
            scheduleEvent(cancelled);
            cancelled.cancel();
            scheduleEvent(event("again", 3));
        }

        @Override
        protected void finalizeSimulation() {
            endTime = getTime();
        }
    }

    @Test
    void eventsFireInTimeOrderUntilTheStopTime() {
        Recorder engine = new Recorder();
        engine.stopAt(8);
        engine.run();
        assertEquals(List.of("a@1.0", "b@2.0", "c@2.0", "again@3.0"), engine.fired);
        // The clock reads the stop time 8, not the time 3 of the last fired event.
        assertEquals(8.0, engine.endTime);
        assertEquals(1, engine.getEventList().size());
    }
}
