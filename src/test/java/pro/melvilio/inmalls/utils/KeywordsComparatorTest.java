package pro.melvilio.inmalls.utils;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KeywordsComparatorTest {

    // A keyword matches text it starts with, any case; a full compare needs the whole word.
    @Test
    public void matchesByPrefix() {
        assertTrue(KeywordsComparator.compareMethod("Одежда", "оде", false));
        assertFalse(KeywordsComparator.compareMethod("Еда", "о", false));
        assertFalse(KeywordsComparator.compareMethod("Еда", "едаа", false));
        assertFalse(KeywordsComparator.compareMethod("Еда", "", false));
        assertTrue(KeywordsComparator.compareMethod("Кафе", "кафе", true));
        assertFalse(KeywordsComparator.compareMethod("Кафе", "Каф", true));
    }

    // Keywords come as "item_1, item_2": each word without the spaces around it.
    @Test
    public void parsesKeywords() {
        assertEquals(Arrays.asList("кофе", "десерты"), KeywordsComparator.parseKeyWordsString("кофе,десерты"));
        assertEquals(Arrays.asList("кофе", "десерты"), KeywordsComparator.parseKeyWordsString("кофе, десерты"));
    }
}
