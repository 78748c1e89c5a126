package exemplo;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Usa a biblioteca como uma aplicação: junta o DAO e o bean e chama as ações do bean como uma
 * página faria, sobre um banco H2 em memória.
 */
public class Exemplo {

	/**
	 * Cria a SessionFactory de um banco H2 em memória, com o esquema criado pelo Hibernate.
	 */
	public static SessionFactory criarSessionFactory() {
		return new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:exemplo;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.hbm2ddl.auto", "create-drop")
				.addAnnotatedClass(Produto.class).buildSessionFactory();
	}

	public static void main(String[] args) {
		SessionFactory sessionFactory = criarSessionFactory();
		ProdutoDao dao = new ProdutoDao();
		dao.setSessionFactory(sessionFactory);
		ProdutoBean bean = new ProdutoBean();
		bean.setService(dao);

		for (String nome : new String[] { "Caneta", "Lápis", "Caderno" }) {
			bean.getEntity().setNome(nome);
			bean.save();
		}
		System.out.println("Lista: " + bean.getList().getWrappedData());

		bean.getList().setRowIndex(1);
		bean.prepareEdit();
		bean.getEntity().setNome("Lápis de cor");
		bean.edit();
		System.out.println("Depois de editar: " + bean.getList().getWrappedData());

		bean.getSearchEntity().setNome("Caneta");
		bean.search();
		System.out.println("Busca por Caneta: " + bean.getResultSearchItens().getWrappedData());

		bean.getList().setRowIndex(2);
		bean.select(new ValueChangeEvent(new UIInput(), false, true));
		bean.deleteAll(null);
		System.out.println("Depois de excluir o marcado: " + bean.getList().getWrappedData());

		System.out.println("Combo (valor, texto):");
		for (Object item : bean.getDefaultListCombo()) {
			SelectItem option = (SelectItem) item;
			System.out.println("  " + option.getValue() + ", " + option.getLabel());
		}
		sessionFactory.close();
	}

}
