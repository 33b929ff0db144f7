/*
 * Checks that exponential variates drawn through JFrameGenerateRandomNumber.generate, given a
 * "Mean delay" parameter of 2, average to about 2 over 100000 draws.
 */
package com.elteren.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;

class JFrameGenerateRandomNumberTest {

    @Test
    void exponentialNumbersHaveTheMeanDelayTyped() throws Exception {
        Map<String, IRandomParameterProvider> attributes = new HashMap<>();
        attributes.put("Mean delay", new DefaulRandomParameterProvider(2));
        double[] numbers = JFrameGenerateRandomNumber.generate("Exponential", attributes, 100000);
        double mean = 0;
        for (double n : numbers) {
            mean += n;
        }
        // The tolerance is five standard errors. An exponential with mean 2 also has standard
        // deviation 2, so 5 * 2 / sqrt(100000) is about 0.032.
        assertEquals(2, mean / numbers.length, 5 * 2 / Math.sqrt(numbers.length));
    }
}
