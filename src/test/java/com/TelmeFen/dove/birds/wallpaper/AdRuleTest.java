/*
 * Tests AdRule's parsing on plain strings, without launching the app. One rule with spaces, mixed
 * case and a windowLength of 0 is checked field by field. Then seven broken rules are checked:
 * empty, seven fields, or a non-numeric or empty field among the first six. Each must leave every
 * number at 0 and both names empty.
 */
package com.TelmeFen.dove.birds.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {

    @Test
    public void parsesEveryFieldOfAFullRule() {
        AdRule rule = new AdRule("3, 1, 5, 0, 2, 10, Show, ca-app 1");
        assertEquals(3, rule.limitA);
        assertEquals(1, rule.paramValue);
        assertEquals(5, rule.limitB);
        assertEquals(0, rule.windowStart);
        assertEquals(2, rule.windowLength);
        assertEquals(10, rule.windowEnd);
        assertEquals("show", rule.actionName);
        assertEquals("ca-app1", rule.actionTarget);
        // A windowLength of 0 in an otherwise valid rule is raised to 1.
        assertEquals(1, new AdRule("3,1,5,0,0,10,show,x").windowLength);
    }

    @Test
    public void aShortOrNonNumericRuleAllowsNothing() {
        for (String broken : new String[] {"", "3,1,5,0,2,10,show", "x,1,5,0,2,10,show,id", "3,1,5,,2,10,show,id",
                "3,1,5,x,2,10,show,id", "3,1,5,0,x,10,show,id", "3,1,5,0,2,x,show,id"}) {
            AdRule rule = new AdRule(broken);
            // The broken input is the assertion message, so a failure names the rule that parsed
            // wrongly.
            assertEquals(broken, 0, rule.limitA + rule.limitB + rule.paramValue + rule.windowStart + rule.windowLength + rule.windowEnd);
            assertEquals("", rule.actionName + rule.actionTarget);
        }
    }
}
