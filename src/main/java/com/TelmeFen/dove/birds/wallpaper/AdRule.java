/*
 * Parses one comma-separated rule string into three numeric limits and values, a time window
 * (start, length, end), and an action name and target. The constructor removes all spaces from
 * each part and fills the fields only when there are at least eight parts and the first six parse
 * as longs. Otherwise every number is zero and both strings are empty. isNumeric is the single
 * check used on those six parts.
 */
package com.TelmeFen.dove.birds.wallpaper;

public class AdRule {

    long limitA;
    long paramValue;
    long limitB;
    long windowStart;
    long windowLength;
    long windowEnd;
    String actionName;
    String actionTarget;

    public AdRule(String ruleIn) {


        // String.split drops trailing empty strings, so a rule ending in empty fields such as
        // "1,2,3,4,5,6,," yields fewer than eight parts and takes the all-zero path.
        String[] strArray = ruleIn.split(",");

        // Parts at index 6 and 7 are read below, so at least eight are required; any parts after
        // the eighth are ignored.
        if (strArray.length > 7) {

            // Fields 0 to 5 are checked as numbers; any other leaves the rule allowing nothing.
            if (
                    isNumeric(strArray[0].replace(" ",""))
                            &&
                            isNumeric(strArray[1].replace(" ",""))
                            &&
                            isNumeric(strArray[2].replace(" ",""))
                            &&
                            isNumeric(strArray[3].replace(" ",""))
                            &&
                            isNumeric(strArray[4].replace(" ",""))
                            &&
                            isNumeric(strArray[5].replace(" ",""))
                    ) {

                // Spaces are stripped before parsing, so "3, 100, 2, 0, 60, 0, Net, id" gives
                // limitA 3, paramValue 100 and limitB 2.
                limitA = Long.parseLong(strArray[0].replace(" ",""));
                paramValue = Long.parseLong(strArray[1].replace(" ",""));
                limitB = Long.parseLong(strArray[2].replace(" ",""));

                windowStart = Long.parseLong(strArray[3].replace(" ",""));
                windowLength = Long.parseLong(strArray[4].replace(" ",""));


                // A zero or negative window length is raised to 1, so a parsed rule never carries
                // a length below 1.
                if (windowLength < 1) {
                    windowLength = 1;
                }

                windowEnd = Long.parseLong(strArray[5].replace(" ",""));

                // Only the name is lowercased; the target keeps its case but loses its spaces.
                actionName = strArray[6].replace(" ","").toLowerCase();
                actionTarget = strArray [7].replace(" ","");

            }
            else {

                limitA = 0;
                paramValue = 0;
                limitB = 0;

                windowStart = 0;
                windowLength = 0;
                windowEnd = 0;


                actionName = "";
                actionTarget = "";
            }

        }

        else {

            // Fewer than eight parts gives the same all-zero rule as a non-numeric field.
            limitA = 0;
            paramValue = 0;
            limitB = 0;

            windowStart = 0;
            windowLength = 0;
            windowEnd = 0;

            actionName = "";
            actionTarget = "";
        }




    }

    /**
     * Returns true only when Long.parseLong accepts the whole string, so empty strings, decimals
     * and values beyond the long range all return false.
     */
    public boolean isNumeric(String str) {

        try {
            long i = Long.parseLong(str);

        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }


}
