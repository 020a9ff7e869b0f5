/*
 * Compares and matches strings, with case ignored when the flag is set. The containment, prefix
 * and suffix checks build LIKE-style patterns and evaluate them in memory through SqlLikeParser,
 * while regExp uses java.util.regex.
 */
package com.syratec.ivr.common.util.systeminfo;

import com.syratec.inf.SqlUtil;
import com.syratec.util.SqlLikeParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCriteriaComparator implements CriteriaComparator<String> {

    private boolean ignoreCase;

    public StringCriteriaComparator(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compare(String left, String right) {
        if (ignoreCase) {
            return left.compareToIgnoreCase(right);
        } else {
            return left.compareTo(right);
        }
    }

    @Override
    public boolean contain(String left, String right) {
        // Unlike like(), the search text first goes through SqlUtil.escapeLikeSymbols, and only
        // then is % added on both sides.
        return SqlLikeParser.match(ignoreCase, "%" +
                SqlUtil.escapeLikeSymbols(right) + "%", left);
    }

    @Override
    public boolean endWith(String left, String right) {
        return SqlLikeParser.match(ignoreCase, "%" + SqlUtil.escapeLikeSymbols(right), left);
    }

    @Override
    public boolean like(String left, String right) {

        // The right value is passed unescaped as the pattern, so callers supply their own
        // wildcards.
        return SqlLikeParser.match(ignoreCase, right, left);
    }

    @Override
    public boolean startWith(String left, String right) {
        return SqlLikeParser.match(ignoreCase, SqlUtil.escapeLikeSymbols(right) + "%", left);
    }

    @Override
    public boolean regExp(String left, String right) {
        Pattern p;

        if (ignoreCase)
            p = Pattern.compile(right, Pattern.CASE_INSENSITIVE);
        else
            p = Pattern.compile(right);

        Matcher m = p.matcher(left);

        // find() succeeds on a match anywhere in left, not only on a whole-string match; anchor
        // the pattern with ^ and $ to require a full match. The pattern is compiled again on every
        // call.
        return m.find();
    }

    public void initContext(Object context) {
        //N/A to strings type        
    }
}
