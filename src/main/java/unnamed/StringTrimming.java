/*
 * Line-based text helpers. trimIndent removes from every kept line the smallest leading-whitespace
 * width found among non-blank lines. trimMargin removes leading whitespace plus a "|" that
 * directly follows it. Both drop a blank first line and a blank last line and join what remains
 * with "\n". prependIndent maps each line through an IndentPrepender built with four spaces and
 * joins the results with "\n".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringTrimming extends StringsBase {
    public static String trimIndent(String text) {
        // The line list from CharSequenceUtils.lines feeds both the indent scan and the trimming
        // pass.
        List lines = CharSequenceUtils.lines(text);
        ArrayList nonBlankLines = new ArrayList<>();
        Iterator iterator = lines.iterator();

        while (iterator.hasNext()) {
            Object line = iterator.next();
            if (!CharSequenceUtils.isBlank((String) line)) {
                nonBlankLines.add(line);
            }
        }

        // indent of each non-blank line, the whole length when it has no other character
        ArrayList indents = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(nonBlankLines, 10));
        int count = nonBlankLines.size();
        int position = 0;
        while (position < count) {
            String line = (String) nonBlankLines.get(position);
            position++;
            int length = line.length();
            int indent = 0;
            // Counts leading whitespace characters; e.g. "    val x" gives 4.
            while (true) {
                if (indent >= length) {
                    indent = -1;
                    break;
                }
                if (!CharUtils.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }

        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        // With no non-blank lines the minimum stays null and the indent used below is 0.
        if (!indentIterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable next = (Comparable) indentIterator.next();
                if (smallest.compareTo(next) > 0) {
                    smallest = next;
                }
            }
        }

        Integer smallestIndent = (Integer) smallest;
        // e.g. indents 4, 8 and 6 give 4, so 4 characters are cut from each kept line.
        int minCommonIndent = smallestIndent != null ? smallestIndent.intValue() : 0;
        int capacity = text.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList trimmedLines = new ArrayList<>();
        int index = 0;

        for (Object item : lines) {
            int nextIndex = index + 1;
            // Guards the index counter against int overflow.
            if (index < 0) {
                CollectionChecks.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            String trimmed;
            // blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !CharSequenceUtils.isBlank(line)) {
                // Cuts the first minCommonIndent characters from each kept line, blank middle
                // lines included.
                trimmed = StringSlicing.drop(line, minCommonIndent);
            } else {
                trimmed = null;
            }

            if (trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }

        // Presized to the input length.
        StringBuilder builder = new StringBuilder(capacity);
        CollectionJoining.joinTo(trimmedLines, builder, "\n", null, 124);
        return builder.toString();
    }

    public static String prependIndent(String text) {
        LineSequence lines = new LineSequence(text);
        IndentPrepender transform = new IndentPrepender("    ");
        return SequenceJoining.joinToString(new MappedSequence<>(lines, transform), "\n");
    }

    public static String trimMargin(String text) {
        // The prefix "|" is not blank, so the trimming branch runs; a blank prefix would reach the
        // IllegalArgumentException below.
        if (!CharSequenceUtils.isBlank("|")) {
            List lines = CharSequenceUtils.lines(text);
            int capacity = text.length();
            lines.size();
            int lastIndex = lines.size() - 1;
            ArrayList trimmedLines = new ArrayList<>();
            Iterator iterator = lines.iterator();
            int index = 0;

            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionChecks.throwIndexOverflow();
                    throw null;
                }

                String line = (String) item;
                // blank first and last lines are dropped
                if (index != 0 && index != lastIndex || !CharSequenceUtils.isBlank(line)) {
                    int length = line.length();
                    int firstNonWhitespace = 0;
                    // Finds the first non-whitespace character, or -1 for a line of only
                    // whitespace.
                    while (true) {
                        if (firstNonWhitespace >= length) {
                            firstNonWhitespace = -1;
                            break;
                        }
                        if (!CharUtils.isWhitespace(line.charAt(firstNonWhitespace))) {
                            break;
                        }
                        firstNonWhitespace++;
                    }

                    String stripped;
                    // Cuts only when "|" sits right after the leading whitespace; e.g. "   |foo"
                    // becomes "foo", while "   foo" and an all-whitespace middle line stay
                    // unchanged.
                    if (firstNonWhitespace == -1 || !StringMatching.startsWith(line, "|", firstNonWhitespace, false)) {
                        stripped = null;
                    } else {
                        // Keeps everything after the "|", including any spaces that follow it.
                        stripped = line.substring("|".length() + firstNonWhitespace);
                    }

                    if (stripped != null) {
                        line = stripped;
                    }
                } else {
                    line = null;
                }

                if (line != null) {
                    trimmedLines.add(line);
                }
                index = nextIndex;
            }

            StringBuilder builder = new StringBuilder(capacity);
            CollectionJoining.joinTo(trimmedLines, builder, "\n", null, 124);
            return builder.toString();
        }
        Preconditions.throwIllegalArgument("marginPrefix must be non-blank string.");
        return null;
    }
}
