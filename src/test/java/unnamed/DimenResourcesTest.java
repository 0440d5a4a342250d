/*
 * Checks by reflection that DimenResources has more than 200 static int fields and that, once
 * sorted by name, each holds a strictly larger value than the one before, so ids never repeat and
 * follow name order.
 */
package unnamed;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class DimenResourcesTest {
    @Test
    public void everyDimensionHasItsOwnIdRisingWithItsName() throws Exception {
        List<Field> fields = new ArrayList<>();
        for (Field field : DimenResources.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                fields.add(field);
            }
        }
        fields.sort(Comparator.comparing(Field::getName));
        assertTrue(fields.size() > 200);
        for (int i = 1; i < fields.size(); i++) {
            // The strict comparison fails on equal ids as well, and the field name becomes the
            // failure message.
            assertTrue(fields.get(i).getName(), fields.get(i).getInt(null) > fields.get(i - 1).getInt(null));
        }
    }
}
