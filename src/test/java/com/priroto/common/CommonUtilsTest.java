/*
 * Pins CommonUtils's config parsing and file reading. A key=value line keeps the second
 * '='-separated piece, a repeated key keeps its last value, '#' and blank lines are skipped, and a
 * missing file reads as null.
 */
package com.priroto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void getConfigKeepsFirstTwoPiecesAndLastValue() {
        // "a=b=c" gives a→b, so a value cannot hold '='.
        Map<String, String> m = CommonUtils.getConfig(Arrays.asList("a=b=c", "k=1", "k=2"));
        assertEquals("b", m.get("a"));
        assertEquals("2", m.get("k"));
    }

    @Test
    public void getConfigSkipsBlankAndCommentLines() {
        Map<String, String> m = CommonUtils.getConfig(Arrays.asList("# server", "", "server_port=3333"));
        assertEquals(1, m.size());
        assertEquals("3333", m.get("server_port"));
    }

    @Test
    public void readFileGivesNullForMissingFile() {
        assertNull(CommonUtils.readFile(new File("target/no-such-file")));
    }
}
