/*
 * Drives ProdutoBean actions the way a JSF page would, over an in-memory H2 database seeded with
 * A, B and C, and checks the outcome through the DAO. Rows are chosen by moving the row index of
 * the bean's list, and checkboxes by sending value change events to select.
 */
package genericcrud.jsf.view.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import exemplo.Exemplo;
import exemplo.Produto;
import exemplo.ProdutoBean;
import exemplo.ProdutoDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GenericCrudBeanTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh factory and, through
	 * create-drop, a fresh schema.
	 */
	private SessionFactory sessionFactory = Exemplo.criarSessionFactory();
	private ProdutoDao dao = new ProdutoDao();
	private ProdutoBean bean = new ProdutoBean();

	@Before
	public void setUp() {
		dao.setSessionFactory(sessionFactory);
		bean.setService(dao);
		// Saved in this order; the tests that pick rows by index expect rows 0, 1 and 2 to be A, B
		// and C.
		for (String nome : new String[] { "A", "B", "C" }) {
			dao.salvar(new Produto(nome));
		}
	}

	@After
	public void tearDown() {
		// Closing drops the schema under create-drop, so the next test's factory starts from empty
		// tables even though DB_CLOSE_DELAY=-1 keeps the named H2 database alive.
		sessionFactory.close();
	}

	/** Posiciona a linha n da lista, como uma tabela de dados faria. */
	private Produto linha(int n) {
		DataModel lista = bean.getList();
		lista.setRowIndex(n);
		return (Produto) lista.getRowData();
	}

	private Produto marcar(int n, boolean marcado) {
		Produto produto = linha(n);
		// The old value is the opposite of the new one, as when a checkbox is ticked or cleared.
		bean.select(new ValueChangeEvent(new UIInput(), !marcado, marcado));
		return produto;
	}

	private static ActionEvent evento() {
		// The event needs a component as its source, since EventObject rejects a null one.
		return new ActionEvent(new UICommand());
	}

	private static String nomes(List<?> produtos) {
		// Sorted so the check ignores row order, e.g. C and A give "A,C".
		return produtos.stream().map(p -> ((Produto) p).getNome()).sorted().collect(Collectors.joining(","));
	}

	private String nomesNoBanco() {
		// Reads in a new session, so it shows what was committed rather than the bean's list.
		return nomes(dao.listar());
	}

	private static List<Object> opcao(Produto produto) {
		return Arrays.asList(produto.getValue(), produto.getLabel());
	}

	private static List<List<Object>> opcoes(List<?> combo) {
		return combo.stream().map(o -> Arrays.asList(((SelectItem) o).getValue(), ((SelectItem) o).getLabel()))
				.collect(Collectors.toList());
	}

	@Test
	public void listaTodasAsEntidades() {
		assertEquals("A,B,C", nomes((List<?>) bean.getList().getWrappedData()));
	}

	@Test
	public void salvaEntidadeDoFormularioELimpaOFormulario() {
		bean.setGotoResultSave("salvo");
		bean.getEntity().setNome("D");
		assertEquals("salvo", bean.save());
		assertEquals("A,B,C,D", nomesNoBanco());
		assertNull(bean.getEntity().getNome());
	}

	@Test
	public void excluiLinhaAtual() {
		bean.setGotoPrepareDelete("excluido");
		linha(1);
		assertEquals("excluido", bean.delete());
		assertEquals("A,C", nomesNoBanco());
	}

	/**
	 * Row 0 is ticked and then cleared, so only B stays marked and is deleted; the marked set is
	 * empty afterwards.
	 */
	@Test
	public void excluiSoAsLinhasMarcadas() {
		marcar(0, true);
		marcar(1, true);
		marcar(0, false);
		bean.deleteAll(evento());
		assertEquals("A,C", nomesNoBanco());
		assertEquals(0, bean.getSelectedItens().getRowCount());
	}

	@Test
	public void excluiEntidadeConfirmada() {
		linha(2);
		bean.selectItemToDelete(evento());
		bean.deleteByConfirm(evento());
		assertEquals("A,B", nomesNoBanco());
	}

	/**
	 * prepareEdit loads row A into the form; the edit renames it to Z, and the form is cleared
	 * afterwards.
	 */
	@Test
	public void editaPeloFormulario() {
		bean.setGotoPrepareEdit("editar");
		bean.setGotoResultEdit("editado");
		linha(0);
		assertEquals("editar", bean.prepareEdit());
		bean.getEntity().setNome("Z");
		assertEquals("editado", bean.edit());
		assertEquals("B,C,Z", nomesNoBanco());
		assertNull(bean.getEntity().getNome());
	}

	@Test
	public void editaEntidadeSelecionada() {
		linha(1);
		bean.openDetailModal(evento());
		bean.getSelectedEntity().setNome("Z");
		bean.editSelectedItem(evento());
		assertEquals("A,C,Z", nomesNoBanco());
		assertNull(bean.getSelectedEntity().getNome());
	}

	@Test
	public void editaLinhaNoLugar() {
		bean.setGotoResultEdit("editado");
		linha(2).setNome("Z");
		assertEquals("editado", bean.editItem());
		assertEquals("A,B,Z", nomesNoBanco());
	}

	/**
	 * assertSame shows that each of the three actions makes the selected entity the row object
	 * itself; showDetailModal returns null as its outcome.
	 */
	@Test
	public void detalheSelecionaALinha() {
		bean.setGotoDetail("detalhe");
		Produto produto = linha(0);
		assertEquals("detalhe", bean.detailSelectedItem());
		assertSame(produto, bean.getSelectedEntity());
		produto = linha(1);
		bean.openDetailModal(evento());
		assertSame(produto, bean.getSelectedEntity());
		produto = linha(2);
		assertNull(bean.showDetailModal());
		assertSame(produto, bean.getSelectedEntity());
	}

	@Test
	public void buscaPorExemplo() {
		bean.setGotoResultSearch("achados");
		bean.getSearchEntity().setNome("B");
		assertEquals("achados", bean.search());
		assertEquals("B", nomes((List<?>) bean.getResultSearchItens().getWrappedData()));
	}

	@Test
	public void comboDeTodasAsEntidades() {
		// The size check keeps the comparison from passing on two empty lists.
		List<List<Object>> esperado = dao.listar().stream().map(GenericCrudBeanTest::opcao).collect(Collectors.toList());
		assertEquals(3, esperado.size());
		assertEquals(esperado, opcoes(bean.getDefaultListCombo()));
	}

	@Test
	public void comboDasEntidadesMarcadas() {
		// Nothing is marked yet, so the combo starts empty; afterwards it holds the options of a
		// and then c.
		assertEquals(Collections.emptyList(), bean.getSelectedItensListCombo());
		Produto a = marcar(0, true);
		Produto c = marcar(2, true);
		assertEquals(Arrays.asList(opcao(a), opcao(c)), opcoes(bean.getSelectedItensListCombo()));
	}

}
