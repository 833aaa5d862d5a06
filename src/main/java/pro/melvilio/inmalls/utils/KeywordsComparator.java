package pro.melvilio.inmalls.utils;

import java.util.Arrays;
import java.util.List;

public class KeywordsComparator {
    /**
     * Метод, принимающий на вход три параметра:
     * @param elementKeyword ключевое слово, выбранное для элемента списка(при проверке категорий будет выбранная категория)
     * @param keywordFromSearchString подстрока, введенная пользователем
     * @param isFullCompare параметр, указывающий, нужно ли сравнивать строки по состояния полного их соответствия, либо нет.
     *                      Используется для случаев, когда пользователь в строку пишет название ключевого слова
     *
     * @return результат выполнения, true - если проверка пройдена успешно. false, если нет.
     *
     * Метод используется для принятия решения о том, следует ли использовать элемент в списке или удалить из него.
     * Используется путем проверки, начинается ли ключевое слово с введенной подстроки
     *
     * Пример:
     * elementKeyword = "Одежда"
     * keywordFromSearchString = "о"
     *
     * Результат работы, true. Стоит понимать, что false соответствует случаям:
     * elementKeyword = "Еда"
     * keywordFromSearchString = "о"
     *
     * В этом случае элемент резонно не использовать.
     *
     * Регистр не учитывается, так "о" будет найдено в начале слова "Одежда"
     *
     * Случай с isFullCompare (switch case comparator)
     * если isFullCompare = true, то посчитается, что:
     * elementKeyword = "Еда"
     * keywordFromSearchString = "о" -> false, так как длины строк не равны
     */
    public static boolean compareMethod(String elementKeyword, String keywordFromSearchString, boolean isFullCompare) {
        // Both strings are lowercased with the default locale, so the match ignores case.
        char[] elementKeywordAsChars = elementKeyword.toLowerCase().toCharArray();
        char[] keywordFromSearchStringAsChars = keywordFromSearchString.toLowerCase().toCharArray();

        // When the lengths are equal, the prefix loop below becomes a full case-insensitive match.
        if (isFullCompare && elementKeyword.length() != keywordFromSearchString.length()) {
            return false;
        }

        // An empty search string skips the loop and returns false, so it matches no keyword.
        boolean compare = false;

        // если подстрока поиска не длиннее ключевого слова с элемента и во всех заданных положениях совпадает, сравнение принимается
        for (int i = 0; i < keywordFromSearchStringAsChars.length; i++) {
            // The length check comes first so that elementKeywordAsChars[i] is never read past its
            // end.
            if (keywordFromSearchStringAsChars.length <= elementKeywordAsChars.length
                    && keywordFromSearchStringAsChars[i] == elementKeywordAsChars[i]) {
                compare = true;
            } else {
                compare = false;
                break;
            }
        }

        return compare;
    }

    /**
     * Метод разбивает строку с ключевыми словами с разделителем ',' на список строк
     * @param keywordsString исходная строка вида item_1, item_2 и т.д.
     * @return список строк ключевых слов типа string
     */
    public static List<String> parseKeyWordsString(String keywordsString) {
        // The spaces after each comma are dropped, so "a, b" gives "a" and "b". The list is
        // fixed-size, so add and remove throw.
        return Arrays.asList(keywordsString.split(",\\s*"));
    }
}
