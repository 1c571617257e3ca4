/*
 * Binds one NoteDAO to this session's SqlSession, so its calls run in that transaction and commit
 * or roll back with it.
 */
package example;

import org.apache.ibatis.session.SqlSession;

import input.DatabaseSession;

public class NoteSession extends DatabaseSession {

    private final NoteDAO noteDAO;

    public NoteSession(SqlSession sqlSession) {
        super(sqlSession);
        this.noteDAO = new NoteDAO(sqlSession);
    }

    public NoteDAO getNoteDAO() {
        return noteDAO;
    }
}
