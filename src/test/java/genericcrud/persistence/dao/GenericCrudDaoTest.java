/*
 * Checks GenericCrudDao's batch delete, refresh and merge against an in-memory H2 database, with a
 * new session factory for each test.
 */
package genericcrud.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import exemplo.Exemplo;
import exemplo.Produto;
import exemplo.ProdutoDao;

import java.util.Arrays;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GenericCrudDaoTest {

	private SessionFactory sessionFactory = Exemplo.criarSessionFactory();
	private ProdutoDao dao = new ProdutoDao();

	@Before
	public void setUp() {
		dao.setSessionFactory(sessionFactory);
	}

	@After
	public void tearDown() {
		sessionFactory.close();
	}

	@Test
	public void excluirTodosExcluiNumaSoTransacao() {
		Produto a = dao.salvar(new Produto("A"));
		Produto b = dao.salvar(new Produto("B"));
		Produto c = dao.salvar(new Produto("C"));
		// a and c go in one call, leaving only b.
		dao.excluirTodos(Arrays.asList(a, c));
		assertEquals(Arrays.asList(b), dao.listar());

		dao.excluir(b);
		Produto d = dao.salvar(new Produto("D"));
		// b's row is already gone, so the batch fails and executar rolls back, which also keeps d.
		assertThrows(RuntimeException.class, () -> dao.excluirTodos(Arrays.asList(d, b)));
		assertEquals(Arrays.asList(d), dao.listar());
	}

	@Test
	public void recarregarDesfazAlteracaoLocal() {
		Produto a = dao.salvar(new Produto("A"));
		a.setNome("Z");
		// refresh reloads the stored name into the same instance, undoing the unsaved Z.
		assertSame(a, dao.recarregar(a));
		assertEquals("A", a.getNome());
	}

	@Test
	public void editarDevolveAInstanciaGravada() {
		Produto a = dao.salvar(new Produto("A"));
		a.setNome("Z");
		Produto editado = dao.editar(a);
		// merge returns a separate copy carrying Z, and the change reaches the database.
		assertNotSame(a, editado);
		assertEquals("Z", editado.getNome());
		assertEquals("Z", dao.listar().get(0).getNome());
	}

}
