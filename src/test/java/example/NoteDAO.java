/*
 * Runs NoteMapper statements through AbstractDAO's session handling. Every public method goes
 * through run, which takes the session from getSqlSession and, in AUTO_COMMIT mode, closes it
 * afterwards.
 */
package example;

import java.util.function.Function;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

import dao.AbstractDAO;

/**
 * The example's one-table note store.
 */
public class NoteDAO extends AbstractDAO {

    public NoteDAO(SqlSessionFactory sqlSessionFactory) {
        super(sqlSessionFactory);
    }

    public NoteDAO(SqlSession sqlSession) {
        super(sqlSession);
    }

    public void insert(String text) {
        run(mapper -> mapper.insert(text));
    }

    public int count() {
        return run(NoteMapper::count);
    }

    public boolean exists(String text) {
        // countText counts exact matches, so any count above zero means the text is already
        // stored.
        return run(mapper -> mapper.countText(text)) > 0;
    }

    private <R> R run(Function<NoteMapper, R> statement) {
        SqlSession sqlSession = getSqlSession();
        try {
            return statement.apply(sqlSession.getMapper(NoteMapper.class));
        } finally {
            // In AUTO_COMMIT mode the session is closed even when the statement throws. In other
            // modes it stays open for its owner.
            if (getMode() == Mode.AUTO_COMMIT) safeClose(sqlSession);
        }
    }
}
