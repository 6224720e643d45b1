/*
 * Turns an UnsentVideoFile into a w8.a_2 keyed by its id field under the string "UnSentVideoFile".
 */
package app.storage;

public class UnsentVideoFileDeleteQuery extends r8.a_2<UnsentVideoFile> {
        @Override
        public w8.a_2 b(UnsentVideoFile obj) {
            return w8.a_2.b()
                    .a("UnSentVideoFile")
                    .b("id = ?")
                    .c(new Long[]{obj.id})
                    .a();
        }
    }
