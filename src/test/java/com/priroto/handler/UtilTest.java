/*
 * Checks that getOutputFromCommand hands the whole line to a shell, so the pipe through grep runs.
 */
package com.priroto.handler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void getOutputFromCommandRunsPipelineAndKeepsNewlines() {
        String out = Util.getOutputFromCommand("printf 'A=1\\nE: ID_PATH=pci-0\\n' | grep ID_PATH=").toString();
        assertEquals("E: ID_PATH=pci-0\n", out);
    }
}
