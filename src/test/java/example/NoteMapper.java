/*
 * Annotated MyBatis mapper for the note table: one insert and two counts, the second filtered by
 * exact text.
 */
package example;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface NoteMapper {

    @Insert("INSERT INTO note(text) VALUES (#{text})")
    int insert(String text);

    @Select("SELECT COUNT(*) FROM note")
    int count();

    @Select("SELECT COUNT(*) FROM note WHERE text = #{text}")
    int countText(String text);
}
