/*
 * Serves as the base for JSF backing beans that list, create, edit, delete, detail and search any
 * Entity type, handing every data operation to a service of type MyService. Action methods work
 * either on the form-bound entity or on the row the data table has positioned in genericList. They
 * call the service, reset the working entity where needed and return a configured navigation
 * outcome string. Working instances are built by reflection from the subclass's first type
 * argument, so a subclass must give concrete type arguments.
 */
package genericcrud.jsf.view.bean;

import genericcrud.data.entity.Entity;
import genericcrud.persistence.dao.GenericCrudDao;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

@SuppressWarnings({ "rawtypes" })
public abstract class GenericCrudBean<E extends Entity, MyService extends GenericCrudDao<E>> {

	// The empty model here is replaced in the constructor; select, deleteAll and
	// getSelectedItensListCombo rely on it wrapping a mutable list of the entities toggled by
	// select.
	private DataModel selectedItens = new ListDataModel();
	private DataModel resultSearchItens = new ListDataModel();

	// Outcome strings returned by the action methods for JSF navigation; they stay null until set
	// through their setters, and a null outcome keeps the current view.
	private String gotoResultSave;
	private String gotoResultEdit;
	private String gotoResultRemove;
	private String gotoResultDetail;

	private String gotoPrepareSave;
	private String gotoPrepareEdit;
	private String gotoPrepareDelete;

	private String gotoDetail;

	private String gotoResultSearch;

	// Rebuilt from service.listar() on every getList call; the row-based actions read the row the
	// data table has positioned in this model.
	private DataModel genericList = new ListDataModel(new ArrayList());
	// Filled by reflection, so it is null when the first type argument cannot be resolved or
	// instantiated.
	private E entity = getNewMyEntityInstance();
	private E selectedEntity = getNewMyEntityInstance();

	private E searchEntity = getNewMyEntityInstance();

	private MyService service;

	/**
	 * Construtor da classe
	 */
	public GenericCrudBean() {
		// Wraps an ArrayList because select and deleteAll cast the wrapped data to ArrayList and
		// change it in place.
		selectedItens = new ListDataModel(new ArrayList());
	}


	/**
	 * Recupera a lista através do serviço
	 * 
	 * @return a lista
	 */
	public DataModel getList() {
		// A new model on each call means every render queries the service again.
		genericList = new ListDataModel(service.listar());
		return genericList;
	}

	/**
	 * 
	 * Prepara Salvar a entidade
	 * 
	 */
	public String prepareSave() {
		return gotoPrepareSave;
	}

	/**
	 * 
	 * Salva a entidade
	 * 
	 */
	public String save() {
		service.salvar(entity);
		// Replacing the entity with a fresh instance after saving leaves the form empty for the
		// next entry.
		clearEntity();
		return gotoResultSave;
	}

	/**
	 * 
	 * Exclui a entidade da linha atual da lista
	 * 
	 */
	public String delete() {
		E  register = (E) genericList.getRowData();
		service.excluir(register);
		return gotoPrepareDelete;
	}

	public void deleteAll(ActionEvent event) {
		// Each selected entity goes to excluir one at a time, then the selection is reset to a new
		// empty list so deleted entities are not kept.
		List itens = (ArrayList) selectedItens.getWrappedData();
		for (int i = 0; i < itens.size(); i++) {
			E register = (E) itens.get(i);
			service.excluir(register);
		}
		selectedItens = new ListDataModel(new ArrayList());
	}

	public void selectItemToDelete(ActionEvent event) {
		E register = (E) genericList.getRowData();
		setSelectedEntity(register);
	}

	public void select(ValueChangeEvent event) {
		List lista = (ArrayList) selectedItens.getWrappedData();
		E selected = (E) genericList.getRowData();
		// The new value is compared with Boolean true; any other value, such as false, removes the
		// row's entity, and remove matches it by the entity's equals.
		if (event.getNewValue().equals(true)) {
			lista.add(selected);
		} else {
			lista.remove(selected);
		}
	}

	/**
	 * 
	 * Executa exclusão da entidade selecionada
	 * 
	 */
	public void deleteByConfirm(ActionEvent event) {
		// Deletes the entity stored earlier by selectItemToDelete, so that method must run first.
		service.excluir(selectedEntity);
	}

	public String prepareEdit() {
		// The row object itself becomes the form entity, so form input changes the listed instance
		// until edit sends it to editar.
		E register = (E) genericList.getRowData();
		setEntity(register);
		return gotoPrepareEdit;
	}

	/**
	 * 
	 * Atualiza a entidade em edição.
	 * 
	 */
	public String edit() {
		service.editar(entity);
		clearEntity();
		return gotoResultEdit;
	}

	public void editSelectedItem(ActionEvent event) {
		// Saves selectedEntity and then replaces it with a fresh instance.
		service.editar(selectedEntity);
		clearSelectedEntity();
	}

	public String detailSelectedItem() {
		E register = (E) genericList.getRowData();
		setSelectedEntity(register);
		return gotoDetail;
	}

	/**
	 * 
	 * Atualiza o item editado na lista.
	 * 
	 */
	public String editItem() {
		E register = (E) genericList.getRowData();
		// Sends the row entity as it stands, so changes made through the table's inputs are saved;
		// entity is still reset afterwards.
		service.editar(register);
		clearEntity();
		return gotoResultEdit;
	}

	public MyService getService() {
		return service;
	}

	public void setService(MyService service) {
		this.service = service;
	}

	/*********************************************/
	/******************* GETTER / SETTER ********************/

	@SuppressWarnings("unchecked")
	private E getNewMyEntityInstance() {
		try {
			// For a subclass declared as extending GenericCrudBean<X, D>, getGenericSuperclass
			// yields that parameterized type, index 0 is X, and its no-argument constructor is
			// called. If the superclass is not parameterized or the argument is not a class, the
			// cast fails; that and any other exception are caught and yield null.
			return (E) ((Class) ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[0]).newInstance();
		} catch (Exception ex) {
			return null;
		}
	}

	public String getGotoResultSave() {
		return gotoResultSave;
	}

	public void setGotoResultSave(String gotoResultSave) {
		this.gotoResultSave = gotoResultSave;
	}

	public String getGotoResultEdit() {
		return gotoResultEdit;
	}

	public void setGotoResultEdit(String gotoResultEdit) {
		this.gotoResultEdit = gotoResultEdit;
	}

	public String getGotoResultRemove() {
		return gotoResultRemove;
	}

	public void setGotoResultRemove(String gotoResultRemove) {
		this.gotoResultRemove = gotoResultRemove;
	}

	public String getGotoResultDetail() {
		return gotoResultDetail;
	}

	public void setGotoResultDetail(String gotoResultDetail) {
		this.gotoResultDetail = gotoResultDetail;
	}

	public String getGotoPrepareSave() {
		return gotoPrepareSave;
	}

	public void setGotoPrepareSave(String gotoPrepareSave) {
		this.gotoPrepareSave = gotoPrepareSave;
	}

	public String getGotoPrepareEdit() {
		return gotoPrepareEdit;
	}

	public void setGotoPrepareEdit(String gotoPrepareEdit) {
		this.gotoPrepareEdit = gotoPrepareEdit;
	}

	public String getGotoPrepareDelete() {
		return gotoPrepareDelete;
	}

	public void setGotoPrepareDelete(String gotoPrepareDelete) {
		this.gotoPrepareDelete = gotoPrepareDelete;
	}

	public String getGotoDetail() {
		return gotoDetail;
	}

	public void setGotoDetail(String gotoDetail) {
		this.gotoDetail = gotoDetail;
	}

	public E getEntity() {
		return entity;
	}

	public void setEntity(E entity) {
		this.entity = entity;
	}

	public E getSelectedEntity() {
		return selectedEntity;
	}

	public void setSelectedEntity(E selectedEntity) {
		this.selectedEntity = selectedEntity;
	}

	private void clearEntity() {
		this.entity = getNewMyEntityInstance();
	}

	private void clearSelectedEntity() {
		this.selectedEntity = getNewMyEntityInstance();
	}

	public void openDetailModal(ActionEvent event) {
		E register = (E) genericList.getRowData();
		setSelectedEntity(register);
	}

	public String showDetailModal() {
		E register = (E) genericList.getRowData();
		setSelectedEntity(register);
		// A null outcome keeps the current view, so the detail is shown in place once
		// selectedEntity is set.
		return null;
	}

	public String cancel(ActionEvent event) {
		return null;
	}

	public DataModel getSelectedItens() {
		return selectedItens;
	}

	public void setSelectedItens(DataModel selectedItens) {
		this.selectedItens = selectedItens;
	}

	public DataModel getResultSearchItens() {
		return resultSearchItens;
	}

	public void setResultSearchItens(DataModel resultSearchItens) {
		this.resultSearchItens = resultSearchItens;
	}

	public E getSearchEntity() {
		return searchEntity;
	}

	public void setSearchEntity(E searchEntity) {
		this.searchEntity = searchEntity;
	}

	public List getDefaultListCombo() {
		return toListCombo(service.listar());
	}

	/**
	 * 
	 * Monta uma opção de combo para cada entidade da lista.
	 * 
	 */
	private List toListCombo(List itens) {
		List resultado = new ArrayList();
		for (int i = 0; i < itens.size(); i++) {
			E e = (E) itens.get(i);
			// The int from getValue is boxed as the option value and getLabel gives the shown
			// text; an empty list yields an empty option list.
			SelectItem option = new SelectItem(e.getValue(), e.getLabel());
			resultado.add(option);
		}
		return resultado;
	}

	public List getSelectedItensListCombo() {
		// Built from the entities gathered by select, so the options follow the rows currently
		// checked.
		return toListCombo((List) selectedItens.getWrappedData());
	}

	/**
	 * 
	 * Procura no banco a entidade com os filtros passados.
	 * 
	 */
	public String search() {
		// searchEntity is the example whose filled fields drive the query, and the result replaces
		// resultSearchItens.
		List resultados = service.buscarPorExemplo(searchEntity);
		resultSearchItens = new ListDataModel(resultados);
		return gotoResultSearch;
	}

	public String getGotoResultSearch() {
		return gotoResultSearch;
	}

	public void setGotoResultSearch(String gotoResultSearch) {
		this.gotoResultSearch = gotoResultSearch;
	}

}
